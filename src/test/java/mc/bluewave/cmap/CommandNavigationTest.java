package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CmapApplication;
import unnamed.GoogleMapFragment;

/** Commands that move between screens: URL, unknown, catalogue item, back, launcher, camera, map. */
@RunWith(RobolectricTestRunner.class)
public class CommandNavigationTest extends CommandsTest {

	@Test
	public void pageLinksMoveBetweenScreens() {
		openPage();
		// cmd:OpenURL: a page of the same server loads in place
		link("cmd:OpenURL{\"url\":\"dcview.asp?documentid=news_mobility/tyres\"}");
		assertEquals(base() + "dcview.asp?documentid=news_mobility/tyres", shadowOf(page()).getLastLoadedUrl());

		// an unknown command opens outside
		link("cmd:whatever{\"a\":1}");
		assertEquals(Intent.ACTION_VIEW, lastExternal().getAction());
		assertEquals("cmd:whatever{\"a\":1}", lastExternal().getDataString());

		// cmd:launchCatalogItem opens the item as the catalogue does
		link("cmd:launchCatalogItem{\"url\":\"news_mobility/winter\"}");
		assertEquals(base() + "dcview.asp?documentid=news_mobility/winter", shadowOf(page()).getLastLoadedUrl());

		// cmd:back leaves that page for the one before
		link("cmd:back{}");
		assertEquals(base() + "dcview.asp?documentid=news_mobility/tyres", shadowOf(page()).getLastLoadedUrl());

		// cmd:goToLauncher shows the dashboard
		link("cmd:goToLauncher{}");
		assertNull("the page is still shown", page());
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Fleet news"));
	}

	@Test
	public void cameraAndMapCommands() {
		openPage();
		// cmd:getCameraMedia asks what to take
		link("cmd:getCameraMedia{\"url\":\"mediaupload.asp\",\"max\":2,\"defaultView\":2,\"querystring\":\"form=incident-photo\"}");
		assertNotNull("no media choice shown", AppDriver.dialog());
		AppDriver.dialog().dismiss();
		AppDriver.idle();

		// cmd:geolocation keeps the place and opens the map entry, which goes on to the map
		MapTest.allowLocation(true);
		link("cmd:geolocation{\"destination\":\"map\",\"latitude\":\"48.8566\",\"longitude\":\"2.3522\",\"zoom\":\"12\"}");
		assertEquals("48.8566", CmapApplication.geoCommand.getLatitude());
		boolean map = false;
		for (Fragment f : ((FragmentActivity) AppDriver.current()).getSupportFragmentManager().getFragments())
			map |= f instanceof GoogleMapFragment && f.isVisible();
		assertTrue("no map shown: " + AppDriver.texts(), map);
	}
}
