/*
 * Builds an Android Notification from a NotificationBuilder and a NotificationFactory.
 */
package unnamed;

import android.app.Notification;

interface NotificationBuilder2 {
	Notification buildNotification(NotificationBuilder nobld, NotificationFactory nofact);
}
