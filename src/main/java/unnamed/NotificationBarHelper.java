package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the count of the user's notifications on the header badge (title_notif), or hides the
 * badge when there is none or the configuration hides notifications.
 */
public class NotificationBarHelper {

	/**
	 * @param onUiThread true when called on the main thread; otherwise the change is posted to the
	 *                   badge's thread
	 */
	public static void updateNotificationVisibility(Context context, AppPreferences settings, final TextView badge, boolean onUiThread) {
		Runnable update;
		if (CmapApplication.notificationCount > 0 && CmapApplication.applicationConfig != null
				&& !CmapApplication.applicationConfig.isNotificationHidden()) {
			update = new NotificationRunnable(badge, context, settings);
		} else {
			update = new Runnable() {
				@Override
				public void run() {
					badge.setVisibility(View.GONE);
				}
			};
		}
		if (onUiThread) {
			update.run();
		} else {
			badge.post(update);
		}
	}
}
