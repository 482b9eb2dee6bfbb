package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mc.bluewave.cmap.models.Item;
import unnamed.CmapApplication;
import unnamed.ItemCache;

/** Commands that send to the server: posted data, call-back, device placeholders, counts and tags. */
@RunWith(RobolectricTestRunner.class)
public class CommandPostTest extends CommandsTest {

	@Test
	public void postCommandsSendToTheServer() {
		openPage();
		// cmd:postdata: the query string and the params are posted, the server's label is shown
		link("cmd:postdata{\"url\":\"postdata.asp\",\"querystring\":\"form=incident&vehicle=AB-123\",\"params\":{\"problem\":\"Flat tyre\"}}");
		Map<String, String> post = lastPost();
		assertEquals("incident", post.get("form"));
		assertEquals("AB-123", post.get("vehicle"));
		assertEquals("Flat tyre", post.get("problem"));
		assertToast(AppDriver.server().label("EN", "L_PostDataSuccess_Text"));

		// empty params: the query string is still posted
		link("cmd:postdata{\"url\":\"postdata.asp\",\"querystring\":\"form=empty\",\"params\":{}}");
		assertEquals("empty", lastPost().get("form"));

		// a value with a stray "%" cannot be sent: the wait ends instead of staying on screen
		link("cmd:postdata{\"url\":\"postdata.asp\",\"params\":{\"problem\":\"Tyre 50%25 worn\"}}");
		assertTrue("the wait is over", !ShadowDialog.getLatestDialog().isShowing());

		// a query pair without "=" is posted as a name with an empty value, and the others still go
		link("cmd:postdata{\"url\":\"postdata.asp\",\"querystring\":\"urgent&form=incident\"}");
		assertEquals("", lastPost().get("urgent"));
		assertEquals("incident", lastPost().get("form"));

		// cmd:callme posts, then dials (an international number keeps its "+")
		link("cmd:callme{\"url\":\"postdata.asp\",\"querystring\":\"form=callback\",\"phonetocall\":\"+33123456789\"}");
		assertEquals("callback", lastPost().get("form"));
		assertEquals("tel:%2B33123456789", lastExternal().getDataString());

		// cmd:refreshcatalognotif fetches the counts
		int before = hits("MobilityCatalogNotif.asp");
		link("cmd:refreshcatalognotif{}");
		assertEquals(before + 1, hits("MobilityCatalogNotif.asp"));

		// cmd:refreshTagUser takes the server's new tags
		AppDriver.server().setTag(Launcher.LOGIN, "HR", true);
		link("cmd:refreshTagUser{}");
		assertTrue(CmapApplication.currentUser.Tags().toString(), CmapApplication.currentUser.Tags().contains("HR"));
		// and the catalogue is built again: the dashboard now has the item that needs the tag
		boolean shown = false;
		for (Item tile : new ItemCache(AppDriver.current()).getLauncherCatalog().getItems()) shown |= "payslips_page".equals(tile.getURLSuffix());
		assertTrue("Payslips on the dashboard", shown);
	}

	@Test
	public void locationPlaceholdersAreFilledFromThePosition() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		openPage();
		link("cmd:postdata{\"url\":\"postdata.asp\",\"params\":{\"lat\":\"$MOBILE_LATITUDE\",\"lon\":\"$MOBILE_LONGITUDE\"}}");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.5);
		here.setLongitude(2.25);
		shadowOf(locations).simulateLocation(here);
		AppDriver.idle();
		Map<String, String> post = lastPost();
		assertEquals("48.5", post.get("lat"));
		assertEquals("2.25", post.get("lon"));

		// the network lost while the command waits for the fix: its number is dialled once
		int sent = AppDriver.externalIntents().size();
		link("cmd:postdata{\"url\":\"postdata.asp\",\"params\":{\"lat\":\"$MOBILE_LATITUDE\"},\"phonetocall\":\"+33123456789\"}");
		ConnectivityTest.setOnline(false);
		shadowOf(locations).simulateLocation(new Location(here));
		AppDriver.idle();
		assertEquals(sent + 1, AppDriver.externalIntents().size());
		assertEquals("tel:%2B33123456789", lastExternal().getDataString());
	}
}
