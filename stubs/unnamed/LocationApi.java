// A stand-in for the fused-location API: last location, availability and updates, all answered by the
// platform LocationManager of a connected ApiClient.
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

public class LocationApi {
	/** The API token given to ApiClientBuilder.addApi. */
	public static final LocationApi api = new LocationApi();
	/** The calls of the API. */
	public static final LocationApi provider = api;

	/** Whether any provider other than the passive one can give a position. */
	public static class Availability {
		private final boolean available;

		Availability(boolean available) {
			this.available = available;
		}

		public boolean isAvailable() {
			return available;
		}
	}

	/** The most recent last-known position over every enabled provider, or null. */
	public Location getLastLocation(ApiClient client) {
		LocationManager lm = client.getLocationManager();
		Location best = null;
		for (String name : lm.getProviders(true)) {
			Location location = lm.getLastKnownLocation(name);
			if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
		}
		return best;
	}

	public Availability getAvailability(ApiClient client) {
		LocationManager lm = client.getLocationManager();
		for (String name : lm.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(name)) return new Availability(true);
		}
		return new Availability(false);
	}

	public void requestLocationUpdates(ApiClient client, LocationRequest request, final LocationUpdateListener listener) {
		LocationManager lm = client.getLocationManager();
		removeLocationUpdates(client, listener);
		LocationListener platformListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationReceived(location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {}

			@Override
			public void onProviderEnabled(String provider) {}

			@Override
			public void onProviderDisabled(String provider) {}
		};
		client.updateListeners.put(listener, platformListener);
		for (String name : lm.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(name)) continue;
			lm.requestLocationUpdates(name, request.getInterval(), 0.0F, platformListener, Looper.getMainLooper());
		}
	}

	public void removeLocationUpdates(ApiClient client, LocationUpdateListener listener) {
		LocationListener platformListener = client.updateListeners.remove(listener);
		if (platformListener != null) client.getLocationManager().removeUpdates(platformListener);
	}
}
