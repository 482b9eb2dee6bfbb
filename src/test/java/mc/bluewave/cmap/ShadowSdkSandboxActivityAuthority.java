package mc.bluewave.cmap;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35, ActivityThread.startActivityNow (used by LocalActivityManager, so by the app's
 * ActivityWrapper pages) first asks whether the intent is an SDK-sandbox activity, through a
 * package manager call Robolectric does not answer. The app starts none: the answer is no.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
