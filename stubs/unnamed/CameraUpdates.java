// A stand-in for the Google Maps CameraUpdateFactory/CameraUpdate: a camera move to a target and zoom.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdates {
	public final LatLng target;
	public final float zoom;

	private CameraUpdates(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static CameraUpdates latLngZoom(LatLng target, float zoom) {
		return new CameraUpdates(target, zoom);
	}
}
