package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import com.jalneno.gr.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;
import unnamed.CmapApplication;
import unnamed.GoogleMapWrapper;
import unnamed.MapMarker;

/**
 * The geolocation command and the map screen: the command opens the map on its place, the position
 * (set through the platform location shadow) starts the search, the stand-in server's places become
 * markers, a marker's menu draws the route and opens the directions and the place's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	private static WebView web;

	/** Signs the demo user in and opens the home page (the page holding the map link), loaded. */
	static Activity openPage() {
		WebPageTest.openItem("Home");
		web = WebPageTest.web();
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return AppDriver.idle();
	}

	/** Follows a link of the page as the web view hands it to the app. */
	static Activity link(String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		return AppDriver.idle();
	}

	static int hits(String endpoint) {
		return AppDriver.server().hits(endpoint);
	}


	static final String FUEL_NEAR_PARIS = "cmd:geolocation{\"destination\":\"map\",\"id\":[\"2\"],\"multiple\":\"true\","
			+ "\"latitude\":\"48.8566\",\"longitude\":\"2.3522\",\"distance\":\"10\",\"roadmode\":\"driving\"}";

	/** Location permission granted and GPS on, as on a device where the user allowed both. */
	static LocationManager allowLocation(boolean gpsOn) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		return locations;
	}

	/** The device reports a position. */
	static void moveTo(LocationManager locations, double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		AppDriver.idle();
	}

	/** The visible view with this id on the screen, also inside the pages hosted in it, or null. */
	static View view(int id) {
		for (View v : AppDriver.views(View.class)) if (v.getId() == id) return v;
		return null;
	}

	/** The map activity hosted in the main screen's page (found through its refresh button). */
	static GoogleMapActivity mapScreen() {
		View refresh = view(R.id.refresh);
		assertNotNull("no map screen: " + AppDriver.current() + " " + AppDriver.texts(), refresh);
		return (GoogleMapActivity) refresh.getContext();
	}

	static List<String> markerTitles(GoogleMapWrapper map) {
		List<String> titles = new ArrayList<String>();
		for (MapMarker m : map.getMarkers()) titles.add(m.getTitle());
		return titles;
	}

	static MapMarker marker(GoogleMapWrapper map, String title) {
		for (MapMarker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
		throw new AssertionError("no marker " + title + " in " + markerTitles(map));
	}

	@Test
	public void geolocationCommandOpensTheMapWithItsParameters() {
		allowLocation(true);
		openPage();
		link(FUEL_NEAR_PARIS);
		GoogleMapActivity map = mapScreen();
		assertEquals("map", CmapApplication.geoCommand.getDestination());
		assertEquals("[2]", CmapApplication.geoCommand.getSelectedIDs().toString());
		assertEquals(10, CmapApplication.geoCommand.getDistance());
		assertTrue(CmapApplication.geoCommand.isMultiple());
		assertNotNull("the map is not ready", GoogleMapActivity.getMap(map));
	}

	@Test
	public void positionSearchesPlacesAndAMarkerGivesTheRoute() {
		LocationManager locations = allowLocation(true);
		openPage();
		link(FUEL_NEAR_PARIS);
		GoogleMapActivity screen = mapScreen();
		GoogleMapWrapper map = GoogleMapActivity.getMap(screen);
		moveTo(locations, 48.8600, 2.3400);
		AppDriver.screenshot("map-places");
		// the search centre is the command's place, within its 10 km: the two fuel stations of Paris
		assertEquals(2, map.getMarkers().size());
		assertTrue(markerTitles(map).toString(), markerTitles(map).contains("Station Bercy"));
		assertEquals(1, map.getCircles().size());
		assertEquals(10000.0, map.getCircles().get(0).getRadius(), 0.1);
		assertEquals(48.8566, map.getCircles().get(0).getCenter().latitude, 1e-6);

		map.clickMarker(marker(map, "Station Bercy"));
		AppDriver.idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.placeinfos_menu).getVisibility());
		AppDriver.click(screen.findViewById(R.id.driving));
		assertEquals(1, map.getPolylines().size());
		// the route runs from the device to the place (the stand-in's line: device, middle, place)
		List<com.google.android.gms.maps.model.LatLng> line = map.getPolylines().get(0).getPoints();
		assertEquals(48.86, line.get(0).latitude, 1e-5);
		assertEquals(48.8352, line.get(line.size() - 1).latitude, 1e-5);
		assertTrue(screen.findViewById(R.id.directions).isEnabled());

		AppDriver.click(screen.findViewById(R.id.directions));
		AppDriver.screenshot("map-directions");
		List<String> texts = AppDriver.texts();
		assertTrue(texts.toString(), texts.contains("Duration:"));
		assertTrue(texts.toString(), texts.toString().contains("Arrive at"));
	}

	@Test
	public void placePageRefreshAndMapTypes() {
		LocationManager locations = allowLocation(true);
		openPage();
		link(FUEL_NEAR_PARIS);
		GoogleMapActivity screen = mapScreen();
		GoogleMapWrapper map = GoogleMapActivity.getMap(screen);
		moveTo(locations, 48.8566, 2.3522);

		shadowOf(screen).clickMenuItem(101);
		assertEquals(2, map.getMapType());
		shadowOf(screen).clickMenuItem(104);
		assertTrue(map.isTrafficEnabled());

		// refresh searches what the map now shows: a smaller area around another centre
		int searches = hits("geolocationprovider.asp");
		map.moveCamera(unnamed.CameraUpdates.latLngZoom(new com.google.android.gms.maps.model.LatLng(48.8352, 2.381), 12));
		AppDriver.click(screen.findViewById(R.id.refresh));
		assertEquals(searches + 1, hits("geolocationprovider.asp"));
		assertEquals(48.8352, CmapApplication.firstLatLng.latitude, 1e-6);
		assertTrue("radius " + CmapApplication.geoCommand.getDistance(), CmapApplication.geoCommand.getDistance() < 10);

		map.clickMarker(marker(map, "Station Bercy"));
		AppDriver.click(screen.findViewById(R.id.descriptions));
		AppDriver.screenshot("map-place");
		List<String> texts = AppDriver.texts();
		assertTrue(texts.toString(), texts.contains("Station Bercy") && texts.contains("75012"));
		assertEquals(View.VISIBLE, view(R.id.location_image).getVisibility());
	}

	/** $MOBILE_* placeholders with GPS off: the GPS prompt, then "without GPS" sends zeros. */
	@Test
	public void withGpsOffACommandGoesOnWithoutPosition() {
		allowLocation(false);
		openPage();
		link("cmd:postdata{\"url\":\"postdata.asp\",\"params\":{\"lat\":\"$MOBILE_LATITUDE\",\"alt\":\"$MOBILE_ALTITUDE\"}}");
		assertNotNull("no GPS prompt", AppDriver.dialog());
		assertTrue(AppDriver.server().posts().isEmpty());
		AppDriver.click("Without GPS");
		java.util.Map<String, String> post = AppDriver.server().posts().get(0);
		assertEquals("0", post.get("lat"));
		assertEquals("0", post.get("alt"));
	}
}
