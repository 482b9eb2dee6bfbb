// A stand-in for the Google Maps map-click listener.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener {
	void onMapClick(LatLng latLng);
}
