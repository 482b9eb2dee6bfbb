// A stand-in for the GCM client library's GCMRegistrar, under the name PushRegistrar calls it:
// the stored registration id (kept in preferences by GcmManager).
package unnamed;

import android.content.Context;

public final class PushTokenStore {
	private PushTokenStore() {
	}

	public static void prepare(Context context) {
		GcmManager.prepare(context);
	}

	public static void load(Context context) {
		GcmManager.checkManifest(context);
	}

	public static boolean hasStoredToken(Context context) {
		return GcmManager.isRegistered(context);
	}

	public static String getToken(Context context) {
		return GcmManager.getRegistrationId(context);
	}
}
