/*
 * Builds a Notification by copying the builder's fields into a single NotificationParams. It then
 * applies the builder's actions and then its style to those params through two NotificationCompat
 * static helpers. Finally the factory turns the builder and params into the Notification.
 */
package unnamed;

import android.app.Notification;

class NotificationBuilder3 extends NotificationBase {
   

        @Override
			public Notification build(final NotificationBuilder builder, final NotificationFactory factory) {
            final NotificationParams params = new NotificationParams(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.subText, builder.contentView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.color, builder.visibility, builder.groupSummary, builder.localOnly, builder.priority, builder.ticker, builder.colorized, builder.extras, builder.groupKey, builder.ongoing, builder.sortKey);
            NotificationCompat.access$3000(params, builder.actions);
            NotificationCompat.access$3100(params, builder.style);
            return factory.build(builder, params);
        }
    }
