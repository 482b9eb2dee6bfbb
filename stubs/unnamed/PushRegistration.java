// A stand-in for the GCM client library's GCMRegistrar.isRegisteredOnServer, under the name
// NetworkUtils calls it before it sends the push token with the sign-in.
package unnamed;

import android.content.Context;

public final class PushRegistration {
	private PushRegistration() {
	}

	public static boolean isEnabled(Context context) {
		return GcmManager.isRegisteredOnServer(context);
	}
}
