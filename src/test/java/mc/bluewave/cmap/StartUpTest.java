package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1, 2 and 5 of the start: the server choice on the first start (kept for the next), the
 * start without network, and the forced update when the server needs a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	/** Sets the device's network up or down, as the system reports it. */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
		shadowOf(cm).setActiveNetworkInfo(online ? info : null);
	}

	static String name(Activity a) {
		return a == null ? "closed" : a.getClass().getSimpleName();
	}

	@Test
	public void firstStartAsksForTheServerAndTheNextStartDoesNot() {
		assertEquals("SelectCountry_Activity", name(AppDriver.start()));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(Launcher.LICENCE));
		// "Trial" is the single environment of the second licence: taken at once
		assertEquals("UserAccount_Activity", name(AppDriver.click("Trial")));
		assertEquals(1, AppDriver.server().hits("MobilityConfig.asp"));

		assertEquals("UserAccount_Activity", name(AppDriver.start()));
		assertEquals(1, AppDriver.server().hits("AvailableCountries.xml"));
		assertEquals(2, AppDriver.server().hits("MobilityConfig.asp"));
	}

	@Test
	public void withoutNetworkTheStartEndsWithTheConnectionMessage() {
		setOnline(false);
		assertEquals("closed", name(AppDriver.start()));
		assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerMinimumVersionForcesTheUpdate() {
		AppDriver.start();
		AppDriver.server().setMinimumVersion("2.5");
		assertEquals("UpdateVersionActivity", name(AppDriver.click("Trial")));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Update required"));
		AppDriver.click("Update");
		assertEquals(AppDriver.server().baseUrl() + "trial/download/fext.apk", AppDriver.externalIntents().get(0).getDataString());

		// back from the store without updating: the next start asks again, and Cancel ends the app
		AppDriver.start();
		assertEquals("UpdateVersionActivity", name(AppDriver.click("Trial")));
		assertNull(AppDriver.click("Cancel"));
	}
}
