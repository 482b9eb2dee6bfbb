package unnamed;

/**
 * Push messages still waiting for the user: the documents that the server counts as unread.
 */
final class NotificationHelper {

    private NotificationHelper() {
    }

    static boolean hasPendingMessage(AppPreferences settings) {
        return !AppUtils.isEmpty(AppUtils.resolveTarget(null, settings));
    }
}
