package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import mc.bluewave.cmap.models.location.Itinerary;
import mc.bluewave.cmap.models.location.Location;

/**
 * Asks the directions service (CmapApplication.directionsUrl, a Directions-style JSON web
 * service) for the route from the device position to a place, parses it with ItineraryParser and
 * reports on the main thread: start, the itinerary or an error, and the end.
 */
public abstract class RouteCalculator {

	private final Context context;
	private final AppPreferences session;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RouteCalculator(Context context, AppPreferences session) {
		this.context = context;
		this.session = session;
	}

	protected abstract void onRouteStart();

	protected abstract void onRouteLoaded(Itinerary itinerary);

	protected abstract void onRouteError();

	protected abstract void onRouteFinished();

	/** The request URL: origin the device (or search centre), destination the place, the travel mode. */
	String buildRouteUrl(LatLng origin, LatLng destination, String mode) throws Exception {
		String language = CmapApplication.lnKey != null && !AppUtils.isEmpty(CmapApplication.lnKey.getID())
				? "&language=" + URLEncoder.encode(CmapApplication.lnKey.getID(), "UTF-8") : "";
		return CmapApplication.directionsUrl + "?origin=" + origin.latitude + "," + origin.longitude
				+ "&destination=" + destination.latitude + "," + destination.longitude
				+ "&mode=" + URLEncoder.encode(AppUtils.isEmpty(mode) ? "driving" : mode, "UTF-8")
				+ "&units=metric" + language;
	}

	public void requestRoute(final Location target, final String mode) {
		onRouteStart();
		final LatLng origin = CmapApplication.secondLatLng != null ? CmapApplication.secondLatLng : CmapApplication.firstLatLng;
		new Thread("RouteCalculator") {
			@Override
			public void run() {
				Itinerary itinerary = null;
				if (origin != null && target.getmPosition() != null) {
					HttpURLConnection connection = null;
					try {
						String url = buildRouteUrl(origin, target.getmPosition(), mode);
						AppUtils.logInfo("[Route]", url);
						connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setConnectTimeout(15000);
						connection.setReadTimeout(30000);
						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream stream = connection.getInputStream();
							itinerary = ItineraryParser.parse(target.getmId(), stream);
						}
					} catch (Exception e) {
						AppUtils.logError("[Route]", "" + e.getMessage());
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
				final Itinerary result = itinerary;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							onRouteError();
						} else {
							onRouteLoaded(result);
						}
						onRouteFinished();
					}
				});
			}
		}.start();
	}
}
