package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.DocumentNotification;

/**
 * Type token used when reading the stored document notification list.
 */
class NotificationListTokenB extends JsonTypeToken<ArrayList<DocumentNotification>> {
    final AppPreferences outer;

    NotificationListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
