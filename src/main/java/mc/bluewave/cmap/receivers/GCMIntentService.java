/*
 * Handles push events from the base GCM service, which is built with the application's sender id.
 * onRegistered and onUnregistered keep CmapApplication's token, PushState's stored flag and the
 * server registration in step. onMessage shows a notification through showNotification and the
 * channel-aware newBuilder. It does so only when push is enabled and the stored user is not
 * anonymous, and only if the user's config does not hide notifications. Errors are shown through
 * PushHelper.
 */
package mc.bluewave.cmap.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import mc.bluewave.cmap.tools.gcm.GCMBaseIntentService;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CmapApplication;
import unnamed.PushHelper;
import unnamed.PushRegistrar;
import unnamed.PushState;
import unnamed.NetworkUtils;

public class GCMIntentService extends GCMBaseIntentService
{

	public GCMIntentService()
	{
		super(CmapApplication.pushSenderId);
	}


	private void showNotification(final Context context, final AppPreferences prefs, final String message)
	{
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent notificationIntent = PushHelper.buildPushIntent(context, prefs);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, so a tap opens
		// the latest push intent; newer API levels require a mutability flag, and this one is
		// immutable.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		final ApplicationInfo app = context.getApplicationInfo();
		String appName = app.loadLabel(context.getPackageManager()).toString();
		// The title falls back to "application" when the label is empty. BigTextStyle shows a long
		// message in full when expanded, and auto-cancel removes the notification once tapped.
		Notification n = newBuilder(context, notificationManager, appName).setContentTitle(
				AppUtils.isEmpty(appName) ? "application"
						: appName).setContentText(message)
				.setContentIntent(pIntent)
				.setSmallIcon(app.icon)
				.setWhen(System.currentTimeMillis())
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setAutoCancel(true).setStyle(
						new Notification.BigTextStyle()
								.bigText(message))
				.build();
		// The fixed id 1 makes each new push replace the one already shown instead of adding
		// another.
		notificationManager.notify(1, n);
	}

	/** From API 26 a notification is shown only in a channel: the app's one, made on first use. */
	private static Notification.Builder newBuilder(Context context, NotificationManager manager, String appName)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			return new Notification.Builder(context);
		// Creating a channel whose id already exists makes no second channel, so this can run on
		// every call.
		manager.createNotificationChannel(new NotificationChannel("push", appName, NotificationManager.IMPORTANCE_DEFAULT));
		return new Notification.Builder(context, "push");
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		try
		{
			String message;
			AppPreferences prefs = AppPreferences.getInstance(context);
			// Each null check comes before the call on the same object, so short-circuiting keeps
			// a missing user or config from throwing.
			if (CmapApplication.pushEnabled && !(prefs.getUser() == null)
					&& !PushRegistrar.isAnonymous(prefs.getUser().getUserName())
					&& !(prefs.getApplicationConfig() == null)
					&& !prefs.getApplicationConfig().isNotificationHidden())
			{
				if (intent.hasExtra("message"))
				{
					Bundle extras = intent.getExtras();
					message = extras.getString("message");
				} else
				{
					// A push without a message extra still notifies, with this default text.
					message = "news update !";
				}
				AppUtils.log("[GCM]", "message :" + message);
				showNotification(context, prefs, message);
				// The notification count is fetched again only while the app is active.
				if (AppUtils.isAppActive(context))
					new NetworkUtils(context).fetchNotificationCount();
			}
		} catch (Exception e)
		{
			// Any failure above is logged and swallowed, so that push shows no notification.
			AppUtils.log("GCMBaseIntentService", "couldn't set notification !");
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		CmapApplication.pushToken = registrationId;
		CmapApplication.pushEnabled = true;
		PushState.setRegistered(
				context, true);
		AppUtils.log("[SendPushToken]", ": " + CmapApplication.pushToken);
		PushHelper.checkRegistration(context);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		// The server is told first, then the ID is cleared and the stored flag is reset.
		PushHelper.unregister(context);
		CmapApplication.pushToken = "";
		PushState.setRegistered(
				context, false);
		AppUtils.log("[GCM]", ": Unregistered");
	}

	@Override
	public void onError(Context context, String errorId)
	{
		PushHelper.showPushMessage(errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		PushHelper.showPushMessage(errorId);
		// Shows the error, then returns whatever the base class decides.
		return super.onRecoverableError(context, errorId);
	}
}
