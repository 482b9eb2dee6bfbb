// A stand-in for the Google Maps UiSettings: the map's control and gesture switches, kept as state.
package unnamed;

public class MapUiSettings {
	private boolean myLocationButton, zoomControls, compass, rotateGestures, scrollGestures, zoomGestures, tiltGestures;

	public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
	public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
	public void setCompassEnabled(boolean enabled) { compass = enabled; }
	public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
	public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
	public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
	public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

	public boolean isMyLocationButtonEnabled() { return myLocationButton; }
	public boolean isZoomControlsEnabled() { return zoomControls; }
	public boolean isCompassEnabled() { return compass; }
	public boolean isRotateGesturesEnabled() { return rotateGestures; }
	public boolean isScrollGesturesEnabled() { return scrollGestures; }
	public boolean isZoomGesturesEnabled() { return zoomGestures; }
	public boolean isTiltGesturesEnabled() { return tiltGestures; }
}
