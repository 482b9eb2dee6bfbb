/*
 * Sets up, registers and checks push messaging through GcmManager and PushRegistrar, and turns
 * incoming push messages into dialogs, intents or a cancelled notification. setupPush chooses
 * between reusing a stored token, registering anew or reporting no connection. Registration stores
 * the passed context in CmapApplication.secondaryContext, which showPushMessage later uses as the
 * Activity that shows the message. Anonymous users lose push and their notification is cancelled.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mc.bluewave.cmap.activities.StartManager;

/**
 * Provides references to PushRegistrar and GcmManager.
 * Disables push notifications if not possible.
 *
 */
public class PushHelper {

	public static void register(Context context) {
		updateRegistration(context, true);
	}

	/**
	 * Sets up push registration, or handles a missing connection.
	 */
	public static void setupPush(Context context, AppPreferences ctx) {
		try {
			GcmManager.checkManifest(context);
			// Any exception from these or later steps is swallowed, leaving push state unchanged.
			GcmManager.prepare(context);
			
			if (GcmManager.isRegistered(context)) {
				CmapApplication.pushToken = GcmManager.getRegistrationId(context);

				// A registered device with an empty stored token is registered again instead of
				// being marked enabled.
				if(AppUtils.isEmpty(CmapApplication.pushToken)){
					register(context);				
				}else{
					CmapApplication.pushEnabled = true;
				}
			} else if (NetworkUtils.isNetworkAvailable(context)) {
				register(context);
			}else{
				AppUtils.handleNoConnection(context, ctx); 			
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Register or Unregister Push Notifications
	 */
	private static void updateRegistration(Context context, boolean register) {
		// showPushMessage casts this context to Activity, so register needs an Activity for push
		// messages to be shown.
		CmapApplication.secondaryContext = context;
		AppUtils.log("[GCM RECEIVER]", "" + context.getClass().getName(), Log.DEBUG);

		if (register) {
			// Without a sender id nothing is registered.
			if (!AppUtils.isEmpty(CmapApplication.pushSenderId)) {
				String[] senderids = new String[]{CmapApplication.pushSenderId};		
				GcmManager.register(context, senderids);
			}
		} else {
			GcmManager.unregister(context);
		}
	}

	public static void showPushMessage(String message) {
		AppUtils.log("[GCM RECEIVER]", message, Log.ERROR);
		
		// With no stored context or an anonymous user the message is only logged.
		if (CmapApplication.secondaryContext != null && !PushRegistrar.isAnonymousUser()) {
			Activity act = (Activity) CmapApplication.secondaryContext;
			act.runOnUiThread(new PushMessageRunnable(message));
		}
	}
	
	public static boolean shouldShowNotification(AppPreferences ctx) {		
		return (!PushRegistrar.isAnonymousUser() && !ctx.getApplicationConfig().isNotificationHidden());
	}
	
	public static Intent buildPushIntent(Context context, AppPreferences ctx) {
		Intent intent;
		
		// In the foreground the intent opens StartManager with the "Push" extra; in the background
		// it targets the file from AppUtils.resolveTarget, using the application context when one
		// is set.
		if (!AppUtils.isInBackground(context)) {
			AppUtils.logError("[GCM RECEIVER]", "--> on Foreground");
			ctx.setFromBackground(false);
			
			intent = new Intent(context, StartManager.class);
			intent.putExtra("Push", true);
		} else {			
			AppUtils.log("[GCM RECEIVER]", "--> on Background", Log.ERROR);
			
			Context cntx; 
			cntx = (CmapApplication.appContext != null) ? CmapApplication.appContext : context;
			
			String fileId = AppUtils.resolveTarget(cntx, ctx);
			
			intent = AppUtils.createIntent(cntx, fileId);
		}

		return intent;
	}
	
	/**
	 * Cancels the notification for anonymous users, otherwise registers the push token.
	 */
	public static void checkRegistration(Context context) {
		if (PushRegistrar.isAnonymousUser()) {
			CmapApplication.pushEnabled = false;
			
			// cancel any notification
			cancelNotification(context);
		} else {			
			new PushRegistrar(context).registerPushToken();
		}
	}

	/**
	 * Sends the push token.
	 */
	public static void unregister(Context context) {
		new PushRegistrar(context).sendPushToken();
	}
	
	public static void cancelNotification(Context context){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted under id 1.
		manager.cancel(1);
	}

}
