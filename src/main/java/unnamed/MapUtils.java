package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mc.bluewave.cmap.models.location.Itinerary;
import mc.bluewave.cmap.models.location.Location;

/**
 * What the map screen draws: place markers and the route line, with the geocoding and polyline
 * decoding they need.
 */
public final class MapUtils {

	private MapUtils() {
	}

	/** A marker for the place (title its name, snippet its address), or null when it has no position. */
	public static MapMarker addLocationMarker(Activity activity, GoogleMapWrapper map, Location location) {
		if (map == null || location == null || location.getmPosition() == null) {
			return null;
		}
		return map.addMarker(location.getmPosition(), location.getmName(), location.getmAdress());
	}

	/** The route line of the itinerary, in the configured path colour and width; null without points. */
	public static MapPolyline addItineraryPolyline(GoogleMapWrapper map, Itinerary itinerary) {
		if (map == null || itinerary == null || AppUtils.isEmpty(itinerary.getmPolyline())) {
			return null;
		}
		return map.addPolyline(itinerary.getmPolyline(), CmapApplication.applicationConfig.getMapPathColor(),
				CmapApplication.applicationConfig.getMapPathWidth());
	}

	/** Decodes an encoded polyline (5-decimal precision, zig-zag signed, 5-bit chunks from '?'). */
	public static ArrayList<LatLng> decodePolyline(String encoded) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (encoded == null) {
			return points;
		}
		int index = 0;
		int lat = 0;
		int lng = 0;
		int length = encoded.length();
		while (index < length) {
			int[] value = new int[2];
			for (int i = 0; i < 2; i++) {
				int shift = 0;
				int result = 0;
				int chunk;
				do {
					if (index >= length) {
						return points;
					}
					chunk = encoded.charAt(index++) - 63;
					result |= (chunk & 0x1f) << shift;
					shift += 5;
				} while (chunk >= 0x20);
				value[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += value[0];
			lng += value[1];
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}

	/** The position of an address by the platform geocoder, or null when it finds none. */
	public static LatLng geocodeAddress(Context context, String address) {
		if (AppUtils.isBlank(address) || !Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1);
			if (!AppUtils.isEmpty(found) && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
				return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
			}
		} catch (Exception e) {
			AppUtils.logError("[Geocoder]", "" + e.getMessage());
		}
		return null;
	}

	/** Whether the current geolocation command asked for this id. */
	public static boolean isSelectedId(AppPreferences session, String id) {
		return id != null && LocationUtils.getCommandIds(session).contains(id);
	}
}
