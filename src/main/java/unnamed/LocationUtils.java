package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mc.bluewave.cmap.models.location.Categorie;
import mc.bluewave.cmap.models.location.GeoCommand;
import mc.bluewave.cmap.models.location.Location;

/**
 * The geolocation state kept between the map screens: categories and their selection, the search
 * centre and radius, the places search URL, and the map and GPS helpers around them.
 */
public final class LocationUtils {

	/** Bundle key of the geocoder's answer (an Address or an error text). */
	public static final String resultDataKey = "mc.bluewave.cmap.location.RESULT_DATA_KEY";
	/** Intent extra carrying the ResultReceiver of an address lookup. */
	public static final String receiverAction = "mc.bluewave.cmap.location.RECEIVER";
	/** Intent extra carrying the android.location.Location to geocode. */
	public static final String locationDataExtra = "mc.bluewave.cmap.location.LOCATION_DATA_EXTRA";
	/** Unit shown after the search radius. */
	public static final String kilometerUnit = "Km";

	/** Request code of the location settings screen (HTML_Activity handles its result). */
	static final int GPS_SETTINGS_REQUEST = 6;

	/** Web-Mercator metres per pixel at zoom 0 on the equator (256-pixel tiles). */
	private static final double METRES_PER_PIXEL_ZOOM0 = 156543.03392;

	/**
	 * The ids the current geolocation command asked for, taken the first time they are read after
	 * the command arrived. The pickers clear the command's ids while the user chooses, so the
	 * restriction of a "restricted" command is read from here.
	 */
	private static ArrayList<String> commandIds;

	private LocationUtils() {
	}

	// ---- Command state ----

	/** Forgets every stored and cached piece of the previous geolocation command. */
	public static void resetLocationState(AppPreferences session) {
		if (session != null) {
			session.clearLocationData();
		}
		CmapApplication.categories = null;
		CmapApplication.locations = null;
		CmapApplication.geoCommand = null;
		CmapApplication.firstLatLng = null;
		CmapApplication.secondLatLng = null;
		commandIds = null;
	}

	/** The ids given by the command, as first read after it arrived. */
	static ArrayList<String> getCommandIds(AppPreferences session) {
		if (commandIds == null) {
			GeoCommand command = session != null ? session.getGeoCommand() : CmapApplication.geoCommand;
			if (command == null) {
				return new ArrayList<String>();
			}
			commandIds = new ArrayList<String>(command.getSelectedIDs());
		}
		return commandIds;
	}

	/** The command's destination ("map", "tabs", "categories"...), or "map" when it names none. */
	public static String getDestinationType() {
		GeoCommand command = CmapApplication.geoCommand;
		return command == null || AppUtils.isEmpty(command.getDestination()) ? "map" : command.getDestination();
	}

	// ---- Categories ----

	private static ArrayList<Categorie> allCategories(AppPreferences session) {
		ArrayList<Categorie> categories = session != null ? session.getCategories() : CmapApplication.categories;
		return categories != null ? categories : new ArrayList<Categorie>();
	}

	private static Categorie findCategory(ArrayList<Categorie> categories, String id) {
		if (id != null) {
			for (Categorie categorie : categories) {
				if (id.equals(categorie.getcID())) {
					return categorie;
				}
			}
		}
		return null;
	}

	/** A category is a root when its parent is not a known category ("-1", empty...). */
	private static boolean isRoot(ArrayList<Categorie> categories, Categorie categorie) {
		return findCategory(categories, categorie.getcParentID()) == null;
	}

	/** The top-level categories that are not brands. */
	public static ArrayList<Categorie> getRootCategories(AppPreferences session) {
		ArrayList<Categorie> all = allCategories(session);
		ArrayList<Categorie> result = new ArrayList<Categorie>();
		for (Categorie categorie : all) {
			if (!categorie.isTag() && isRoot(all, categorie)) {
				result.add(categorie);
			}
		}
		return result;
	}

	/** The brands (categories marked as tags). */
	public static ArrayList<Categorie> getTagCategories(AppPreferences session) {
		ArrayList<Categorie> result = new ArrayList<Categorie>();
		for (Categorie categorie : allCategories(session)) {
			if (categorie.isTag()) {
				result.add(categorie);
			}
		}
		return result;
	}

	/** The subcategories of the selected top-level categories. */
	public static ArrayList<Categorie> getSelectedCategories(AppPreferences session) {
		ArrayList<Categorie> all = allCategories(session);
		ArrayList<Categorie> result = new ArrayList<Categorie>();
		for (Categorie categorie : all) {
			if (categorie.isTag()) {
				continue;
			}
			Categorie parent = findCategory(all, categorie.getcParentID());
			if (parent != null && parent.isSelected() && isRoot(all, parent)) {
				result.add(categorie);
			}
		}
		return result;
	}

	/** Clears the selection of the given categories in the stored list. */
	public static void deselectCategories(AppPreferences session, ArrayList<Categorie> items) {
		if (items == null) {
			return;
		}
		ArrayList<Categorie> all = allCategories(session);
		for (Categorie item : items) {
			item.setSelected(false);
			Categorie stored = findCategory(all, item.getcID());
			if (stored != null) {
				stored.setSelected(false);
			}
		}
		session.saveCategories();
	}

	/** Selects the categories whose ids the command now holds, and stores the list. */
	public static void selectCategoriesFromIds(AppPreferences session) {
		ArrayList<String> ids = CmapApplication.geoCommand.getSelectedIDs();
		for (Categorie categorie : allCategories(session)) {
			if (ids.contains(categorie.getcID())) {
				categorie.setSelected(true);
			}
		}
		session.saveCategories();
	}

	public static boolean isCategoryChecked(AppPreferences session, String id) {
		Categorie categorie = findCategory(allCategories(session), id);
		return categorie != null && categorie.isSelected();
	}

	/**
	 * For a restricted command, only the categories the command named and their subcategories;
	 * otherwise the list itself.
	 */
	public static ArrayList<Categorie> filterRestrictedCategories(AppPreferences session, ArrayList<Categorie> items) {
		if (items == null || CmapApplication.geoCommand == null || !CmapApplication.geoCommand.isDataRestricted()) {
			return items;
		}
		ArrayList<String> allowed = getCommandIds(session);
		if (allowed.isEmpty()) {
			return items;
		}
		ArrayList<Categorie> result = new ArrayList<Categorie>();
		for (Categorie categorie : items) {
			if (allowed.contains(categorie.getcID()) || allowed.contains(categorie.getcParentID())) {
				result.add(categorie);
			}
		}
		return result;
	}

	/** The label of the category with this id, or "" when unknown. */
	public static String getCategoryName(String id) {
		Categorie categorie = CmapApplication.categories == null ? null : findCategory(CmapApplication.categories, id);
		return categorie == null || categorie.getcName() == null ? "" : categorie.getcName();
	}

	/**
	 * The ListView choice mode of a picker list: the mode asked for (1 single, 2 multiple) when the
	 * command allows several choices, single choice otherwise.
	 */
	public static int resolveParamCount(int count) {
		if (CmapApplication.geoCommand != null && CmapApplication.geoCommand.isMultiple()
				&& count == ListView.CHOICE_MODE_MULTIPLE) {
			return ListView.CHOICE_MODE_MULTIPLE;
		}
		return ListView.CHOICE_MODE_SINGLE;
	}

	// ---- Places search ----

	/**
	 * The ids to search places for, comma separated; "" when there is nothing to search. Once
	 * categories were fetched the selected ones count (a top-level category gives way to its
	 * selected subcategories when the command says so); otherwise the command's own ids.
	 */
	public static String getSearchQuery(AppPreferences session) {
		GeoCommand command = session.getGeoCommand();
		ArrayList<Categorie> all = allCategories(session);
		List<String> ids = new ArrayList<String>();
		if (!all.isEmpty()) {
			for (Categorie categorie : all) {
				if (!categorie.isSelected()) {
					continue;
				}
				if (command != null && command.isShouldRemoveCategories() && !categorie.isTag()
						&& isRoot(all, categorie) && hasSelectedChild(all, categorie)) {
					continue;
				}
				ids.add(categorie.getcID());
			}
		}
		if (ids.isEmpty() && command != null) {
			ids.addAll(command.getSelectedIDs());
		}
		StringBuilder query = new StringBuilder();
		for (String id : ids) {
			if (AppUtils.isEmpty(id)) {
				continue;
			}
			if (query.length() > 0) {
				query.append(',');
			}
			query.append(id);
		}
		return query.toString();
	}

	private static boolean hasSelectedChild(ArrayList<Categorie> all, Categorie parent) {
		for (Categorie categorie : all) {
			if (categorie.isSelected() && parent.getcID() != null && parent.getcID().equals(categorie.getcParentID())) {
				return true;
			}
		}
		return false;
	}

	/** The server's places search for the ids around the search centre, within the radius (km). */
	public static String buildPlacesUrl(AppPreferences session, String query) {
		LatLng centre = CmapApplication.firstLatLng != null ? CmapApplication.firstLatLng : CmapApplication.secondLatLng;
		StringBuilder url = new StringBuilder(CmapApplication.domainUrl);
		url.append("geolocationprovider.asp?cmd=getinterestplaces&ID=").append(encode(query));
		if (centre != null) {
			url.append("&Latitude=").append(centre.latitude).append("&Longitude=").append(centre.longitude);
		}
		url.append("&Distance=").append(CmapApplication.geoCommand.getDistance());
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(AppUtils.nullToEmpty(value), "UTF-8");
		} catch (Exception e) {
			return AppUtils.nullToEmpty(value);
		}
	}

	/** Gives the command a radius when it has none: the middle of the configured range. */
	public static void ensureDistance(AppPreferences session) {
		if (CmapApplication.geoCommand.getDistance() <= 0) {
			session.getApplicationConfig();
			int min = CmapApplication.applicationConfig.getGeolocationDistanceMinimumValue();
			int max = CmapApplication.applicationConfig.getGeolocationDistanceMaximumValue();
			CmapApplication.geoCommand.setDistance(Math.max(1, (min + max) / 2));
		}
	}

	/** The place of the last search with this id, or null. */
	public static Location findLocationById(AppPreferences session, String id) {
		ArrayList<Location> locations = session.getLocations();
		if (locations != null && id != null) {
			for (Location location : locations) {
				if (id.equals(location.getmId())) {
					return location;
				}
			}
		}
		return null;
	}

	/**
	 * Takes the device position: it is the origin of routes, and the search centre unless the
	 * command gives its own latitude and longitude.
	 */
	public static void setCurrentPosition(double latitude, double longitude) {
		LatLng device = new LatLng(latitude, longitude);
		CmapApplication.secondLatLng = device;
		LatLng commanded = null;
		GeoCommand command = CmapApplication.geoCommand;
		if (command != null) {
			try {
				commanded = new LatLng(Double.parseDouble(command.getLatitude().trim()),
						Double.parseDouble(command.getLongitude().trim()));
			} catch (Exception e) {
				commanded = null;
			}
		}
		CmapApplication.firstLatLng = commanded != null ? commanded : device;
	}

	// ---- Map camera ----

	/** Centres the map on the point, zoomed so a circle of the radius (km) fits in the view. */
	public static void fitMapToCircle(View view, GoogleMapWrapper map, LatLng centre, int km) {
		if (map == null || centre == null) {
			return;
		}
		float zoom = map.getCameraPosition().zoom;
		if (km > 0) {
			int side = view != null ? Math.min(view.getWidth(), view.getHeight()) : 0;
			if (side <= 0) {
				DisplayMetrics metrics = (view != null ? view.getResources() : android.content.res.Resources.getSystem())
						.getDisplayMetrics();
				side = Math.min(metrics.widthPixels, metrics.heightPixels);
			}
			double metresPerPixelWanted = 2.0 * km * 1000.0 / side;
			double cosLat = Math.cos(Math.toRadians(centre.latitude));
			zoom = (float) (Math.log(METRES_PER_PIXEL_ZOOM0 * cosLat / metresPerPixelWanted) / Math.log(2));
		}
		map.moveCamera(CameraUpdates.latLngZoom(centre, zoom));
	}

	/** The radius (km, at least 1) of the largest circle around the camera target that the map shows. */
	public static int getVisibleRadius(GoogleMapWrapper map) {
		GoogleMapWrapper.VisibleRegion region = map.getVisibleRegion();
		LatLng target = map.getCameraPosition().target;
		float[] northSouth = new float[1];
		float[] eastWest = new float[1];
		android.location.Location.distanceBetween(target.latitude, target.longitude, region.northeast.latitude,
				target.longitude, northSouth);
		android.location.Location.distanceBetween(target.latitude, target.longitude, target.latitude,
				region.northeast.longitude, eastWest);
		return Math.max(1, Math.round(Math.min(northSouth[0], eastWest[0]) / 1000F));
	}

	// ---- Platform location ----

	/** The newest last-known position of the device's providers, else the configured default. */
	public static android.location.Location getLastKnownLocation(Context context,
			android.location.LocationManager manager) {
		android.location.Location best = null;
		if (manager != null) {
			for (String provider : manager.getProviders(true)) {
				try {
					android.location.Location location = manager.getLastKnownLocation(provider);
					if (location != null && (best == null || location.getTime() > best.getTime())) {
						best = location;
					}
				} catch (SecurityException e) {
					AppUtils.logError("[Location]", "No permission for " + provider);
				}
			}
		}
		if (best == null && CmapApplication.applicationConfig != null) {
			best = CmapApplication.applicationConfig.getDefaultLocation();
		}
		return best;
	}

	/**
	 * The "GPS is off" prompt: its settings button opens the location settings (request code 6).
	 * A cancelable one also has a cancel button; the other waits for the caller to add its own
	 * choice ("without GPS").
	 */
	public static PromptDialog createGpsDialog(final Context context, AppPreferences session, boolean cancelable) {
		return new PromptDialog(context, session, AppUtils.localize(context, session, "L_GpsTitle_Text"),
				AppUtils.localize(context, session, "L_EnableGpsMsg_Text"),
				cancelable ? AppUtils.localize(context, session, "L_Cancel_Text") : "",
				AppUtils.localize(context, session, "L_GpsBt_Text"), "") {
			@Override
			public void onNeutralClick() {
				super.onNeutralClick();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				if (context instanceof Activity) {
					((Activity) context).startActivityForResult(intent, GPS_SETTINGS_REQUEST);
				} else {
					context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		};
	}
}
