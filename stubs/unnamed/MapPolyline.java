// A stand-in for the Google Maps Polyline: points, colour and width held by the in-memory map.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapPolyline {
	private final GoogleMapWrapper map;
	private final List<LatLng> points;
	private final int color;
	private final float width;
	private boolean visible = true;

	MapPolyline(GoogleMapWrapper map, List<LatLng> points, int color, float width) {
		this.map = map;
		this.points = new ArrayList<LatLng>(points);
		this.color = color;
		this.width = width;
	}

	public List<LatLng> getPoints() { return points; }
	public int getColor() { return color; }
	public float getWidth() { return width; }
	public boolean isVisible() { return visible; }

	public void remove() {
		visible = false;
		map.removePolyline(this);
	}
}
