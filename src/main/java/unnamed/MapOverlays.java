package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import mc.bluewave.cmap.models.location.Itinerary;
import mc.bluewave.cmap.models.location.Location;

/**
 * What the map screen lays over the map: the search circle, and the directions and place pages
 * opened from its menus.
 */
public final class MapOverlays {

	private MapOverlays() {
	}

	/** The search area: a circle of the command's radius (km) around the search centre. */
	public static MapCircle addRadiusCircle(GoogleMapWrapper map) {
		if (map == null || CmapApplication.firstLatLng == null || CmapApplication.geoCommand == null
				|| CmapApplication.geoCommand.getDistance() <= 0) {
			return null;
		}
		int stroke = CmapApplication.applicationConfig.getMapPathColor();
		int fill = Color.argb(0x30, Color.red(stroke), Color.green(stroke), Color.blue(stroke));
		return map.addCircle(CmapApplication.firstLatLng, CmapApplication.geoCommand.getDistance() * 1000.0, stroke, fill);
	}

	/** Opens the steps of the route. */
	public static void showItineraryDirections(Activity activity, Itinerary itinerary) {
		Fragment fragment = DirectionFragment.newInstance(itinerary);
		fragment.setArguments(pageArguments(itinerary.getmName()));
		show(activity, fragment);
	}

	/** Opens the description page of the place. */
	public static void showLocationDescription(Activity activity, Location location) {
		if (location == null) {
			return;
		}
		Fragment fragment = LocationDetailsFragment.newInstance(location);
		fragment.setArguments(pageArguments(location.getmName()));
		show(activity, fragment);
	}

	private static Bundle pageArguments(String title) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putBoolean("HeaderVisible", true);
		args.putBoolean("isHomeScreen", false);
		return args;
	}

	/**
	 * Shows the page over the map: through the main screen's navigator when the map is embedded in
	 * it, else in the map activity's own content.
	 */
	private static void show(Activity activity, Fragment fragment) {
		Activity root = activity;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		if (root instanceof FragmentNavigator) {
			((FragmentNavigator) root).onFragmentShown(fragment);
		} else if (root instanceof FragmentActivity) {
			((FragmentActivity) root).getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
					.addToBackStack(fragment.getClass().getSimpleName()).commit();
		}
	}
}
