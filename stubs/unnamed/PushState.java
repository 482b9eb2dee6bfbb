// A stand-in for the GCM client library's GCMRegistrar.setRegisteredOnServer, under the name
// GCMIntentService calls it (the flag is kept in preferences by GcmManager).
package unnamed;

import android.content.Context;

public final class PushState {
	private PushState() {
	}

	public static void setRegistered(Context context, boolean registered) {
		GcmManager.setRegisteredOnServer(context, registered);
	}
}
