/*
 * Builds a notification by filling the builder's own Notification object with title, text and
 * intent; a positive priority adds FLAG_HIGH_PRIORITY.
 */
package unnamed;

import android.app.Notification;

class NotificationBuilderImpl implements NotificationBuilder2 {
    @Override
    public Notification buildNotification(NotificationBuilder b, NotificationFactory extender) {
        // Mutates and returns the builder's existing object, so fields and flags set on it earlier
        // are kept.
        Notification notification = b.notification;
        notification.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);
        if (b.priority > 0) {
            notification.flags |= Notification.FLAG_HIGH_PRIORITY;
        }
        return notification;
    }
}
