package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalyticsTracker;
import unnamed.OfflineStore;

/**
 * Jobs 5 and 7: analytics hits reach the hit URL; losing the network shows the offline message and
 * turns the web views to their cache, and hits made meanwhile are kept and sent when it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

	/** Sets the device's mobile network up or down and tells the app, as the system does. */
	static void setOnline(boolean online) {
		StartUpTest.setOnline(online);
		PushTest.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.idle();
	}

	/** Hits kept in the tag's offline store. */
	private static int kept() {
		OfflineStore store = new OfflineStore(PushTest.app());
		int count = store.getCount();
		store.close();
		return count;
	}

	/** The cache mode of the page on screen. */
	private static void assertCacheMode(int mode) {
		assertEquals(mode, WebPageTest.web().getSettings().getCacheMode());
	}

	@Test
	public void hitsAreSentAndKeptWhileOffline() {
		WebPageTest.openItem("Report a problem");
		PushTest.waitFor("home hit", () -> AppDriver.server().analyticsHits().toString().contains("p=Home EN"));
		assertTrue(AppDriver.server().analyticsHits().get(0).startsWith("561234|"));

		setOnline(false);
		assertEquals(AppDriver.server().label("EN", "L_No_Conn_Text"), ShadowToast.getTextOfLatestToast());
		assertCacheMode(WebSettings.LOAD_CACHE_ONLY);
		int sent = AppDriver.server().analyticsHits().size();
		// The action hit a place's e-mail link sends (EmailClickListener).
		AnalyticsTracker.trackAction(PushTest.app(), null, "Depot North", "Email");
		PushTest.waitFor("hit kept", () -> kept() == 1);
		assertEquals(sent, AppDriver.server().analyticsHits().size());

		setOnline(true);
		assertCacheMode(WebSettings.LOAD_DEFAULT);
		PushTest.waitFor("kept hit sent", () -> kept() == 0);
		String last = AppDriver.server().analyticsHits().get(AppDriver.server().analyticsHits().size() - 1);
		assertTrue(last, last.contains("p=Geolocation::Depot North::Email") && last.contains("clic=A") && last.contains("cn=offline"));
	}
}
