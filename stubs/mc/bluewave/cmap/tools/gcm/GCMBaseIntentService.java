// A stand-in for the GCM client library's GCMBaseIntentService (not served on Maven Central). It
// turns the REGISTRATION / RECEIVE / RETRY broadcasts of the push service into the onRegistered,
// onUnregistered, onError, onRecoverableError and onMessage callbacks. runIntentInService hands
// the intent to the named service class on one long-lived worker thread with a looper (a
// background startService from a receiver is refused on API 26+), so the work runs in-process.
package mc.bluewave.cmap.tools.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import unnamed.GcmManager;
import unnamed.GcmReceiverRegistry;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String ACTION_RETRY = "com.google.android.gcm.intent.RETRY";
	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private static final String TAG = "GCMBaseIntentService";
	private static Handler worker;

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	/** Returns true to have the registration retried later. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		handleIntent(getApplicationContext(), intent);
	}

	/** Runs the intent through a new instance of the named service class, off the caller's thread. */
	static synchronized void runIntentInService(Context context, final Intent intent, final String className) {
		if (worker == null || !worker.getLooper().getThread().isAlive()) {
			HandlerThread thread = new HandlerThread("GCMIntentService");
			thread.start();
			worker = new Handler(thread.getLooper());
		}
		final Context app = context.getApplicationContext();
		worker.post(new Runnable() {
			@Override
			public void run() {
				try {
					((GCMBaseIntentService) Class.forName(className).newInstance()).handleIntent(app, intent);
				} catch (ReflectiveOperationException e) {
					Log.e(TAG, "cannot run " + className, e);
				}
			}
		});
	}

	final void handleIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (ACTION_RECEIVE.equals(action)) {
			onMessage(context, intent);
		} else if (ACTION_RETRY.equals(action)) {
			GcmManager.register(context, senderIds);
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		if (intent.getStringExtra("unregistered") != null) {
			// The server is told while the id is still stored; it is cleared afterwards.
			onUnregistered(context, GcmManager.getRegistrationId(context));
			GcmManager.storeRegistrationId(context, "");
		} else if (error != null) {
			if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				if (onRecoverableError(context, error)) {
					scheduleRetry(context);
				}
			} else {
				onError(context, error);
			}
		} else if (registrationId != null) {
			GcmManager.storeRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		}
	}

	/** Asks the receiver again after a back-off that doubles on each failure. */
	private void scheduleRetry(final Context context) {
		long backoff = GcmManager.nextBackoff(context);
		final Intent retry = new Intent(ACTION_RETRY).setPackage(context.getPackageName());
		if (GcmReceiverRegistry.getReceiverClassName() != null) {
			retry.setClassName(context, GcmReceiverRegistry.getReceiverClassName());
		}
		worker.postDelayed(new Runnable() {
			@Override
			public void run() {
				context.sendOrderedBroadcast(retry, null);
			}
		}, backoff);
	}
}
