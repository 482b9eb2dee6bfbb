/*
 * Gson TypeToken for ArrayList<DocumentNotification>, which saveDocumentNotifications uses to
 * serialize the given list before it is encrypted.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.DocumentNotification;
import com.google.gson.reflect.TypeToken;

class NotificationListToken extends TypeToken<ArrayList<DocumentNotification>> {
    final AppPreferences outer;

    NotificationListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
