// A stand-in for the Google Maps GoogleMap: an in-memory map with no drawing. Markers, lines, circles,
// map type, layers and camera are held as state and read back; the "my location" layer follows the
// platform LocationManager; taps come in through clickMarker/clickInfoWindow/clickMap.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapWrapper {
	public static final float MIN_ZOOM = 2.0F;
	public static final float MAX_ZOOM = 21.0F;

	/** The camera: where the map looks and how close. */
	public static class CameraPosition {
		public final LatLng target;
		public final float zoom;

		CameraPosition(LatLng target, float zoom) {
			this.target = target;
			this.zoom = zoom;
		}
	}

	/** The part of the earth the map's view shows. */
	public static class VisibleRegion {
		public final LatLng southwest;
		public final LatLng northeast;

		VisibleRegion(LatLng southwest, LatLng northeast) {
			this.southwest = southwest;
			this.northeast = northeast;
		}
	}

	private final Context context;
	private final View view;
	private final MapUiSettings uiSettings = new MapUiSettings();
	private final List<MapMarker> markers = new ArrayList<MapMarker>();
	private final List<MapPolyline> polylines = new ArrayList<MapPolyline>();
	private final List<MapCircle> circles = new ArrayList<MapCircle>();
	private int mapType = 1;
	private boolean trafficEnabled;
	private boolean buildingsEnabled = true;
	private boolean myLocationEnabled;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMapClickListener mapClickListener;
	private LocationCallback myLocationListener;
	private Location myLocation;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			if (myLocationListener != null) myLocationListener.onLocationChanged(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onProviderDisabled(String provider) {}
	};

	public GoogleMapWrapper(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public MapUiSettings getUiSettings() { return uiSettings; }

	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
	public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
	public void setOnMyLocationChangeListener(LocationCallback listener) { myLocationListener = listener; }

	public void setMapType(int type) { mapType = type; }
	public int getMapType() { return mapType; }
	public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
	public boolean isTrafficEnabled() { return trafficEnabled; }
	public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
	public boolean isBuildingsEnabled() { return buildingsEnabled; }

	/** Turns the "my location" layer on or off; when on it follows every enabled platform provider. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) return;
		myLocationEnabled = enabled;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) return;
		if (!enabled) {
			lm.removeUpdates(platformListener);
			return;
		}
		for (String provider : lm.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
			lm.requestLocationUpdates(provider, 0L, 0.0F, platformListener, Looper.getMainLooper());
		}
	}

	public boolean isMyLocationEnabled() { return myLocationEnabled; }
	public Location getMyLocation() { return myLocation; }

	public void moveCamera(CameraUpdates update) {
		camera = new CameraPosition(update.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)));
	}

	public CameraPosition getCameraPosition() { return camera; }

	/** The region the view shows at the current camera, in the Web-Mercator scale of a 256-pixel tile. */
	public VisibleRegion getVisibleRegion() {
		double cosLat = Math.cos(Math.toRadians(camera.target.latitude));
		double metresPerPixel = 156543.03392 * cosLat / Math.pow(2, camera.zoom);
		double halfHeight = view.getHeight() / 2.0 * metresPerPixel;
		double halfWidth = view.getWidth() / 2.0 * metresPerPixel;
		double dLat = halfHeight / 111320.0;
		double dLng = cosLat == 0 ? 180 : halfWidth / (111320.0 * cosLat);
		return new VisibleRegion(new LatLng(camera.target.latitude - dLat, camera.target.longitude - dLng),
				new LatLng(camera.target.latitude + dLat, camera.target.longitude + dLng));
	}

	public MapMarker addMarker(LatLng position, String title, String snippet) {
		MapMarker marker = new MapMarker(this, position, title, snippet);
		markers.add(marker);
		return marker;
	}

	public MapPolyline addPolyline(List<LatLng> points, int color, float width) {
		MapPolyline line = new MapPolyline(this, points, color, width);
		polylines.add(line);
		return line;
	}

	public MapCircle addCircle(LatLng center, double radiusMetres, int strokeColor, int fillColor) {
		MapCircle circle = new MapCircle(this, center, radiusMetres, strokeColor, fillColor);
		circles.add(circle);
		return circle;
	}

	/** Removes every marker, line and circle. */
	public void clear() {
		for (MapMarker marker : new ArrayList<MapMarker>(markers)) marker.remove();
		for (MapPolyline line : new ArrayList<MapPolyline>(polylines)) line.remove();
		for (MapCircle circle : new ArrayList<MapCircle>(circles)) circle.remove();
	}

	public List<MapMarker> getMarkers() { return new ArrayList<MapMarker>(markers); }
	public List<MapPolyline> getPolylines() { return new ArrayList<MapPolyline>(polylines); }
	public List<MapCircle> getCircles() { return new ArrayList<MapCircle>(circles); }

	/** A tap on a marker: the listener first; unless it consumes the tap, the info window opens. */
	public void clickMarker(MapMarker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
		marker.showInfoWindow();
	}

	public void clickInfoWindow(MapMarker marker) {
		if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
	}

	/** A tap on the map away from markers: the listener is told, then open info windows close. */
	public void clickMap(LatLng latLng) {
		if (mapClickListener != null) mapClickListener.onMapClick(latLng);
		hideInfoWindows();
	}

	void hideInfoWindows() {
		for (MapMarker marker : markers) marker.hideInfoWindow();
	}

	void removeMarker(MapMarker marker) { markers.remove(marker); }
	void removePolyline(MapPolyline line) { polylines.remove(line); }
	void removeCircle(MapCircle circle) { circles.remove(circle); }
}
