// A stand-in for the GCM client library's GCMRegistrar.isRegisteredOnServer, under the name the
// Settings screen calls it (the flag is kept in preferences by GcmManager).
package unnamed;

import android.content.Context;

public final class PushStatus {
	private PushStatus() {
	}

	public static boolean isRegistered(Context context) {
		return GcmManager.isRegisteredOnServer(context);
	}
}
