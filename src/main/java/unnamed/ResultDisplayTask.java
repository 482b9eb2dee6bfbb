/*
 * Runs on the UI thread to update the visibility of the current activity's notification title
 * view, doing nothing when the view is absent; any exception is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

class ResultDisplayTask implements Runnable {

	final PushNotificationParser owner;
	final AppPreferences listener;

	ResultDisplayTask(PushNotificationParser owner, AppPreferences listener) {

		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {

		try {
			final TextView notificationBar = (TextView) ((Activity) CmapApplication.appContext)
					.findViewById(ViewIds.title_notif);
			if (notificationBar != null) {
				NotificationBarHelper.updateNotificationVisibility(CmapApplication.appContext, listener, notificationBar, true);
			}
		} catch (Exception e) {
		}
	}
}
