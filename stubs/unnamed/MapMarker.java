// A stand-in for the Google Maps Marker: a position, title and snippet held by the in-memory map.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public class MapMarker {
	private final GoogleMapWrapper map;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private boolean infoWindowShown;

	MapMarker(GoogleMapWrapper map, LatLng position, String title, String snippet) {
		this.map = map;
		this.position = position;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLng getPosition() { return position; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public boolean isInfoWindowShown() { return infoWindowShown; }

	public void showInfoWindow() {
		map.hideInfoWindows();
		infoWindowShown = true;
	}

	public void hideInfoWindow() { infoWindowShown = false; }

	public void remove() {
		infoWindowShown = false;
		map.removeMarker(this);
	}
}
