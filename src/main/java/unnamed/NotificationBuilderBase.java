/*
 * Builds a Notification by copying every builder field into a NotificationData, adding the
 * builder's actions and then its style through NotificationCompat helpers, and passing builder and
 * data to the given factory for the final build.
 */
package unnamed;

import android.app.Notification;

class NotificationBuilderBase extends BaseNotificationBuilder {

	@Override
	public Notification buildNotification(NotificationBuilder builder, NotificationFactory factory) {

		NotificationData data = new NotificationData(
				builder.context,
				builder.notification,
				builder.contentTitle,
				builder.contentText,
				builder.subText,
				builder.contentView,
				builder.number,
				builder.contentIntent,
				builder.fullScreenIntent,
				builder.largeIcon,
				builder.color,
				builder.visibility,
				builder.groupSummary,
				builder.showWhen,
				builder.localOnly,
				builder.priority,
				builder.ticker,
				builder.colorized,
				builder.people,
				builder.extras,
				builder.groupKey,
				builder.ongoing,
				builder.sortKey);
		NotificationCompat.access$3000(data, builder.actions);
		NotificationCompat.access$3100(data, builder.style);
		return factory.build(builder, data);
		
	}
}
