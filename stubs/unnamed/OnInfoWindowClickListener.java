// A stand-in for the Google Maps info-window-click listener.
package unnamed;

public interface OnInfoWindowClickListener {
	void onInfoWindowClick(MapMarker marker);
}
