// A stand-in for the push service (GCM's server side and the device's push client): it hands out a
// registration id to an app that registers, as the com.google.android.c2dm.intent.REGISTRATION
// broadcast (or the error it was told to give), and delivers a message sent to a registration id
// as the com.google.android.c2dm.intent.RECEIVE broadcast with the "message" extra.
package standin.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class PushSender {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** Registration id by package name. */
	private static final Map<String, String> registrations = new HashMap<String, String>();
	private static String nextError;
	private static int issued;

	private PushSender() {
	}

	/** The push client hands its intents to the app as ordered broadcasts, whose result the receiver sets. */
	private static void deliver(Context context, Intent intent) {
		context.sendOrderedBroadcast(intent, null);
	}

	private static Intent toApp(Context context, String action) {
		String pkg = context.getPackageName();
		return new Intent(action).addCategory(pkg).setPackage(pkg);
	}

	/** Registers the app for the given senders; the answer comes as the REGISTRATION broadcast. */
	public static void register(Context context, String[] senderIds) {
		Intent reply = toApp(context, ACTION_REGISTRATION);
		synchronized (PushSender.class) {
			if (nextError != null) {
				reply.putExtra("error", nextError);
				nextError = null;
			} else if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].length() == 0) {
				reply.putExtra("error", "INVALID_SENDER");
			} else {
				String id = registrations.get(context.getPackageName());
				if (id == null) {
					id = "APA91-" + senderIds[0] + "-" + (++issued) + "-" + Long.toHexString(System.nanoTime());
					registrations.put(context.getPackageName(), id);
				}
				reply.putExtra("registration_id", id);
			}
		}
		deliver(context, reply);
	}

	/** Forgets the app's registration; the answer comes as the REGISTRATION broadcast. */
	public static void unregister(Context context) {
		synchronized (PushSender.class) {
			registrations.remove(context.getPackageName());
		}
		deliver(context, toApp(context, ACTION_REGISTRATION).putExtra("unregistered", context.getPackageName()));
	}

	/**
	 * Sends a message to a registration id, as a server does. Returns false (nothing delivered) when
	 * the id is not the app's current registration.
	 */
	public static boolean send(Context context, String registrationId, String message) {
		synchronized (PushSender.class) {
			if (registrationId == null || !registrationId.equals(registrations.get(context.getPackageName()))) {
				return false;
			}
		}
		Intent intent = toApp(context, ACTION_RECEIVE);
		if (message != null) {
			intent.putExtra("message", message);
		}
		deliver(context, intent);
		return true;
	}

	/** The id the app holds now, or null. */
	public static synchronized String registrationOf(Context context) {
		return registrations.get(context.getPackageName());
	}

	/** The next registration is answered with this error id (e.g. ACCOUNT_MISSING, SERVICE_NOT_AVAILABLE). */
	public static synchronized void failNextRegistration(String errorId) {
		nextError = errorId;
	}

	public static synchronized void reset() {
		registrations.clear();
		nextError = null;
	}
}
