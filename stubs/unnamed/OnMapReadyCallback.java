// A stand-in for the Google Maps OnMapReadyCallback: told when the in-memory map is ready.
package unnamed;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMapWrapper map);
}
