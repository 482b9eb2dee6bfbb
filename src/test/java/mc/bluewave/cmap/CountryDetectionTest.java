package mc.bluewave.cmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mc.bluewave.cmap.tools.location.GeoCoderIntentService;

/**
 * Country detection on the server-choice screen: the device position is geocoded to a country and the
 * licence with an environment of that country is opened; without an address the device's (SIM)
 * country is used. The detection runs on the server choice of each start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountryDetectionTest.CountryGeocoder.class)
public class CountryDetectionTest {

	/** The platform geocoder as a device would answer it: the country of a position in France, else none. */
	@Implements(Geocoder.class)
	public static class CountryGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> found = new ArrayList<Address>();
			if (latitude > 42 && latitude < 51 && longitude > -5 && longitude < 8) {
				Address address = new Address(Locale.FRANCE);
				address.setCountryCode("FR");
				address.setLatitude(latitude);
				address.setLongitude(longitude);
				found.add(address);
			}
			return found;
		}
	}

	/** Starts the app on the server choice with location allowed, the device at the position and a SIM of Greece. */
	private static Activity openServerChoice(double latitude, double longitude) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gr");
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		AppDriver.start();
		shadowOf(locations).simulateLocation(here);
		AppDriver.idle();
		runGeocoderService();
		return AppDriver.idle();
	}

	/** Starts the address lookups the screen asked for, as the system would, and waits for their answer. */
	private static void runGeocoderService() {
		Intent request;
		boolean ran = false;
		while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (!GeoCoderIntentService.class.getName().equals(request.getComponent().getClassName())) continue;
			Robolectric.buildService(GeoCoderIntentService.class, request).create().startCommand(0, 1);
			ran = true;
		}
		assertTrue("no address lookup was started", ran);
		List<String> before = AppDriver.texts();
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && AppDriver.texts().equals(before)) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Test
	public void positionInFranceOpensTheFrenchLicence() {
		openServerChoice(48.8566, 2.3522);
		List<String> texts = AppDriver.texts();
		assertTrue(texts.toString(), texts.contains("Trial"));
		assertFalse(texts.toString(), texts.contains("Fleet Demo"));
	}

	@Test
	public void noAddressFallsBackToTheDeviceCountry() {
		AppDriver.start(); // an earlier run: detection runs again on the next start's server choice
		openServerChoice(0.0, -30.0);
		List<String> texts = AppDriver.texts();
		assertTrue(texts.toString(), texts.contains("Production"));
		assertFalse(texts.toString(), texts.contains("Trial"));
	}
}
