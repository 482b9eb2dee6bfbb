// A stand-in for the GCM client library's GCMRegistrar (not served on Maven Central): keeps the
// registration id, the "registered on server" flag and the retry back-off in preferences, and asks
// the push sender stand-in (standin.push.PushSender) to register or unregister this app. The
// answer comes back as the REGISTRATION broadcast. PushTokenStore, PushState, PushStatus,
// PushRegistration and GcmReceiverRegistry are the other names the code calls it by.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

import standin.push.PushSender;

public final class GcmManager {
	private static final String PREFS = "com.google.android.gcm";
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";
	private static final String BACKOFF = "backoff_ms";
	private static final long FIRST_BACKOFF_MS = 3000;

	private GcmManager() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Throws IllegalStateException when no receiver of this app takes the REGISTRATION broadcast. */
	public static void checkManifest(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(context.getPackageName());
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
		if (receivers == null || receivers.isEmpty()) {
			throw new IllegalStateException("No receiver for com.google.android.c2dm.intent.REGISTRATION in " + context.getPackageName());
		}
	}

	/** Throws UnsupportedOperationException on a system too old for push messages. */
	public static void prepare(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
		}
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	public static void register(Context context, String[] senderIds) {
		PushSender.register(context.getApplicationContext(), senderIds);
	}

	public static void unregister(Context context) {
		PushSender.unregister(context.getApplicationContext());
	}

	/** Keeps the id handed out by the push service; a new id also clears the on-server flag. */
	public static void storeRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString(REG_ID, registrationId).putBoolean(ON_SERVER, false).remove(BACKOFF).commit();
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}

	/** The wait before the next registration retry; each call doubles the following one. */
	public static long nextBackoff(Context context) {
		long backoff = prefs(context).getLong(BACKOFF, FIRST_BACKOFF_MS);
		prefs(context).edit().putLong(BACKOFF, backoff * 2).commit();
		return backoff;
	}
}
