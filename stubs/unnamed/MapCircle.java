// A stand-in for the Google Maps Circle: centre, radius in metres and colours held by the in-memory map.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public class MapCircle {
	private final GoogleMapWrapper map;
	private final LatLng center;
	private final double radius;
	private final int strokeColor;
	private final int fillColor;
	private boolean visible = true;

	MapCircle(GoogleMapWrapper map, LatLng center, double radius, int strokeColor, int fillColor) {
		this.map = map;
		this.center = center;
		this.radius = radius;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
	}

	public LatLng getCenter() { return center; }
	public double getRadius() { return radius; }
	public int getStrokeColor() { return strokeColor; }
	public int getFillColor() { return fillColor; }
	public boolean isVisible() { return visible; }

	public void remove() {
		visible = false;
		map.removeCircle(this);
	}
}
