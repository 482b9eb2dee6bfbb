/*
 * Gson TypeToken for ArrayList<DocumentNotification>, which getDocumentNotifications uses so that
 * decrypted JSON becomes typed DocumentNotification elements.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.DocumentNotification;
import com.google.gson.reflect.TypeToken;

class NotificationListTokenB extends TypeToken<ArrayList<DocumentNotification>> {
    final AppPreferences outer;

    NotificationListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
