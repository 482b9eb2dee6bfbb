// A stand-in for the Google Maps marker-click listener: true means the click was consumed.
package unnamed;

public interface OnMarkerClickListener {
	boolean onMarkerClick(MapMarker marker);
}
