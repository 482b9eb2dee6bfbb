/*
 * Copies the builder's context, base notification, texts, content view, number, intents, large
 * icon, color, visibility and group-summary flag into a NotificationSpec. The factory then builds
 * the Notification from the builder and that spec.
 */
package unnamed;

import android.app.Notification;

class NotificationCreator extends NotificationBase {
    @Override
    public Notification createNotification(NotificationBuilder builder, NotificationFactory factory) {
        NotificationSpec notificationSpec = new NotificationSpec(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.subText, builder.contentView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.color, builder.visibility, builder.groupSummary);
        return factory.build(builder, notificationSpec);
    }
}
