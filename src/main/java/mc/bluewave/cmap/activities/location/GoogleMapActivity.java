/*
 * An activity that hosts a map fragment, searches for places around a stored point and draws a
 * route to a chosen place. onCreate checks the session, may relaunch itself on a "Restart" extra,
 * loads the shared geo command and builds the view. initMap then either reuses an existing map or
 * requests one asynchronously, and onMapReady wires the listeners and UI settings. Searches start
 * in _SearchPlaces, which launches a GoogleMapSearchTask. Non-null data delivered to update is
 * handed to a GoogleMapLocationRunnable on the UI thread, and the public static helpers let
 * outside code read and change this activity's private state. Settings shared with the rest of the
 * app live in static fields of CmapApplication: geoCommand, firstLatLng and cameraStateSaved.
 */
package mc.bluewave.cmap.activities.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import mc.bluewave.cmap.models.location.Itinerary;
import mc.bluewave.cmap.models.location.Location;

import unnamed.PlayServicesCheck;
import unnamed.CameraUpdates;
import unnamed.GoogleMapWrapper;
import unnamed.OnMarkerClickListener;
import unnamed.OnMapClickListener;
import unnamed.OnInfoWindowClickListener;
import unnamed.OnMapReadyCallback;
import unnamed.MapUiSettings;
import unnamed.MapCircle;
import unnamed.MapMarker;
import unnamed.MapPolyline;
import unnamed.ViewIds;
import unnamed.LocalizedStringIds;
import unnamed.GoogleMapSearchTask;
import unnamed.GoogleMapRoadTask;
import unnamed.GoogleMapLocationRunnable;
import unnamed.FragmentNavigator;
import unnamed.ItemCache;
import unnamed.AppPreferences;
import unnamed.BackgroundWorker;
import unnamed.AppUtils;
import unnamed.LocationUtils;
import unnamed.MapOverlays;
import unnamed.ViewStyler;
import android.support.v4.app.FragmentActivity;
import com.jalneno.gr.R;
import unnamed.CmapApplication;
import unnamed.InitialLocationListener;
import unnamed.NetworkUtils;

/**
 * The class is its own listener for marker, map, info-window and map-ready events, and also its
 * own Observer; the static methods further down give callers that hold an instance access to
 * private fields and methods.
 */
@SuppressWarnings("rawtypes")
public class GoogleMapActivity extends FragmentActivity implements
		OnMarkerClickListener, OnMapClickListener, OnInfoWindowClickListener,
		OnMapReadyCallback, Observer {
	private RelativeLayout topLayout;
	private ImageButton refreshButton;
	private ImageButton directionsButton;
	private LinearLayout placeInfoMenu;
	private LinearLayout travelMenu;
	private View separotor;
	private View segmentOne;
	private View segmentTwo;
	private View segmentThree;
	/**
	 * The four travel-mode button ids; showTravelMenu shows all of them, and selectTravelMode
	 * keeps only the one that matches the current road mode.
	 */
	private int[] travelModeIds = { ViewIds.driving, ViewIds.bicycling,
			ViewIds.walking, ViewIds.transit };
	/**
	 * Maps each placed marker to the place id it stands for, and onMarkerClick reads
	 * selectedPlaceId from it. It is null until setMarkerIds supplies a table, and clearMarkers
	 * sets it back to null.
	 */
	private Hashtable<MapMarker, String> markerIds;
	private MapCircle locationOverlay;
	/**
	 * The polyline of the current route, always paired with itinerary: setItinerary sets both
	 * together and clearItinerary clears both together.
	 */
	private MapPolyline activeRoute;
	// PLUMBING
	private ProgressBar progressBar;
	private AppPreferences appSession;
	private ItemCache tracker;
	// PLACE VARIABLES
	private String searchQuery = "";
	private Itinerary itinerary;
	private String selectedPlaceId = null;
	/**
	 * Handle returned by the running search; onDestroy cancels it.
	 */
	private BackgroundWorker geoRequest = null;
	// SETTINGS
	private boolean travelMenuExpanded = false;
	/**
	 * While true, performInitialSearch takes the first-time path (overlay, camera, search);
	 * _SearchPlaces clears it when searching is disabled, and setInitialSearch can clear it from
	 * outside.
	 */
	private boolean initialSearch = true;
	/**
	 * Marks a pending search that onResume or performInitialSearch will run; it is cleared once a
	 * lookup has started.
	 */
	private boolean searchRequested = false;
	/**
	 * Set in onCreate and cleared at the end of the first onResume, so that resume does not report
	 * Play services errors a second time.
	 */
	private boolean justCreated = false;
	private boolean restarting = false;
	/**
	 * Set to false when loadSearchQuery finds an empty query; after that, _SearchPlaces only hides
	 * the progress bar.
	 */
	private boolean canSearch = true;
	private GoogleMapWrapper map;
	private MapUiSettings uiSettings;
	/**
	 * The first Observable that delivered non-null data; kept so that cleanUp can detach every
	 * observer from it.
	 */
	private Observable observable;

	/**
	 * True only when a visible route exists and its itinerary id matches the place picked by the
	 * last marker tap; showMenus uses it to enable the directions button.
	 */
	private boolean isItinerarySelected() {
		return itinerary != null && activeRoute != null && activeRoute.isVisible()
				&& itinerary.getmId().equals(selectedPlaceId);
	}

	private void hideMenus() {
		placeInfoMenu.setVisibility(View.GONE);
		separotor.setVisibility(View.GONE);
		travelMenu.setVisibility(View.GONE);
		setSeparatorsVisible(false);
	}

	/**
	 * Reveals all four mode buttons with an animation and the segment views; any exception is
	 * swallowed, so whatever visibility was already applied stays.
	 */
	private void showTravelMenu() {
		try {
			for (int i = 0; i < travelModeIds.length; i++) {
				findViewById(travelModeIds[i]).setVisibility(View.VISIBLE);
			}
			travelMenuExpanded = true;
			travelMenu.setLayoutAnimation(AppUtils.createLayoutAnimation(AppUtils.createAnimation(200L, false),
					0.0F));
			setSeparatorsVisible(true);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns false as soon as any marker has its info window open, so a map tap then keeps the
	 * menus; with no markers at all it returns true.
	 */
	private boolean allMarkersLoaded() {
		if (markerIds != null && !markerIds.isEmpty()) {
			for (Enumeration<MapMarker> e = markerIds.keys(); e
					.hasMoreElements();) {
				if (e.nextElement().isInfoWindowShown()) {
					return false;
				}
			}
		}
		return true;
	}

	private void hideRefreshButton() {
		findViewById(ViewIds.separotor).setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
	}

	/**
	 * Called from onDestroy. Removing the observers first means a later notification can no longer
	 * reach this activity, and the map is cleared only if one was obtained.
	 */
	private void cleanUp() {
		if (observable != null) {
			observable.deleteObservers();
			observable = null;
		}
		if (map != null) {
			map.clear();
			resetMapState();
			selectedPlaceId = null;
		}
	}

	/**
	 * Passes the same intent on with "Restart" set to false, so the relaunched instance sets
	 * itself up normally instead of relaunching again.
	 */
	private void restartActivity(Bundle bundle) {
		Intent intent = getIntent();
		bundle.putBoolean("Restart", false);
		intent.putExtras(bundle);
		finish();
		AppUtils.launchActivity(this, intent);
	}

	/**
	 * The map is set up only when the availability check returns 0. Without a saved bundle the
	 * fragment is retained and the map field is normally still null, so getMapAsync is used; with
	 * a bundle, the fragment's existing map is reused when present. showErrors chooses between a
	 * specific dialog or message and the default error text.
	 */
	private void initMap(Bundle bundle, boolean showErrors) {
		int error = PlayServicesCheck.getAvailability(this);
		if (error == 0) {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(ViewIds.map);
			if (bundle == null) {
				mapFragment.setRetainInstance(true);
			} else {
				map = mapFragment.getMap();
			}
			if (map == null) {
				mapFragment.getMapAsync(this);
			} else {
				onMapReady(map);
			}

		} else if (showErrors) {
			if (PlayServicesCheck.isRecoverableError(error)) {
				PlayServicesCheck.getErrorDialog(error,
						this, 1001).show();
				showMessage(getString(LocalizedStringIds._gps_install_error));
			} else {
				showMessage(getString(LocalizedStringIds._device_not_supported));
			}
		} else {
			// An empty message makes showMessage fall back to the default error text.
			showMessage("");
		}
	}

	/**
	 * Does nothing until a marker has been tapped. The mode is written to the shared geo command
	 * before drawRoute, so the route request reads the new mode.
	 */
	private void selectItinerary(View view, String mode) {
		if (!AppUtils.isEmpty(selectedPlaceId)) {
			CmapApplication.geoCommand.setRoadMode(mode);
			selectTravelMode(view.getId());
			drawRoute(LocationUtils.findLocationById(appSession,
					selectedPlaceId));
		}
	}

	/**
	 * The error panel appears only when this activity runs inside a parent; standalone, the
	 * message is dropped.
	 */
	private void showMessage(String errorMessage) {
		if (getParent() != null) {
			AppUtils.showErrorPanel(this, appSession, topLayout,
					AppUtils.isEmpty(errorMessage) ? 
								AppUtils.getDefaultErrorText(this,
							appSession) : AppUtils.getErrorText(
							this, errorMessage));
		}
	}

	/**
	 * The directions button is enabled right away only if the place menu is on screen; otherwise
	 * showMenus enables it later through isItinerarySelected.
	 */
	private void setItinerary(Itinerary itinerary, MapPolyline polyline) {
		this.itinerary = itinerary;
		this.activeRoute = polyline;
		if (placeInfoMenu.isShown()) {
			directionsButton.setEnabled(true);
		}
	}

	/**
	 * Collapses the menu to the chosen mode button and marks it collapsed, so the next
	 * _SetTravelMode expands it again.
	 */
	private void selectTravelMode(int travelMode) {
		try {
			for (int i = 0; i < travelModeIds.length; i++) {
				if (travelMode == travelModeIds[i]) {
					findViewById(travelMode).setVisibility(View.VISIBLE);
				} else {
					findViewById(travelModeIds[i]).setVisibility(View.GONE);
				}
			}
			travelMenuExpanded = false;
			travelMenu.setLayoutAnimation(AppUtils.createLayoutAnimation(AppUtils.createAnimation(200L, true),
					0.0F));
			setSeparatorsVisible(false);
		} catch (Exception ex) {
		}
	}

	/**
	 * The order matters: the layout must exist before findViews, and the views must be found
	 * before loadSearchQuery and initMap touch the buttons.
	 */
	private void setupView(Bundle bundle) {
		setContentView(R.layout.google_map_fragment);
		topLayout = (RelativeLayout) findViewById(ViewIds.top);
		ViewStyler.applyStyle(appSession,
				topLayout);
		findViews();
		loadSearchQuery();
		initMap(bundle, justCreated);
	}

	/**
	 * An empty stored query disables searching for the rest of this activity's life and hides the
	 * refresh button and the progress bar.
	 */
	private void loadSearchQuery() {
		searchQuery = LocationUtils.getSearchQuery(appSession);
		if (AppUtils.isEmpty(searchQuery)) {
			hideRefreshButton();
			hideProgress();
			canSearch = false;
		}
	}

	private void setSeparatorsVisible(boolean visible) {
		try {
			segmentOne.setVisibility(visible ? View.VISIBLE : View.GONE);
			segmentTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
			segmentThree.setVisibility(visible ? View.VISIBLE : View.GONE);
		} catch (Exception ex) {
		}
	}

	/**
	 * drawRoute turns these buttons off while a route request runs; setButtonsEnabledFor turns
	 * them back on.
	 */
	private void setButtonsEnabled(boolean enabled) {
		try {
			findViewById(getTravelModeId()).setEnabled(enabled);
			findViewById(ViewIds.travel_more).setEnabled(enabled);
		} catch (Exception ex) {
		}
	}

	private void moveCamera(LatLng latLng) {
		map.moveCamera(CameraUpdates.latLngZoom(
				latLng, 50.0F));
	}

	/**
	 * The route is removed only when both itinerary and polyline are set; hiding the menus is
	 * independent of that check.
	 */
	private void clearItinerary(boolean hideMenus) {
		if (itinerary != null && activeRoute != null) {
			activeRoute.remove();
			itinerary = null;
			activeRoute = null;
			directionsButton.setEnabled(false);
		}
		if (hideMenus) {
			hideMenus();
		}
	}

	private void findViews() {
		refreshButton = (ImageButton) findViewById(ViewIds.refresh);
		directionsButton = (ImageButton) findViewById(ViewIds.directions);
		placeInfoMenu = (LinearLayout) findViewById(ViewIds.placeinfos_menu);
		travelMenu = (LinearLayout) findViewById(ViewIds.travel_menu);
		separotor = findViewById(ViewIds.separotor);
		segmentOne = findViewById(ViewIds.s1);
		segmentTwo = findViewById(ViewIds.s2);
		segmentThree = findViewById(ViewIds.s3);
	}

	private void setMapListeners() {
		map.setMyLocationEnabled(true);
		uiSettings.setMyLocationButtonEnabled(true);
		map.setOnMyLocationChangeListener(new InitialLocationListener(this));
	}

	/**
	 * On the first pass the overlay is added only if searching is allowed; the camera is
	 * positioned and a search is attempted. If searching is disabled, that search call ends the
	 * initial phase. Later passes run only a pending request.
	 */
	private void performInitialSearch() {
		if (initialSearch) {
			if (canSearch) {
				initLocationOverlay();
			}
			zoomToPlace();
			_SearchPlaces(null);
		} else if (searchRequested) {
			_SearchPlaces(null);
		}
	}

	private void configureUiSettings() {
		uiSettings.setZoomControlsEnabled(true);
		uiSettings.setCompassEnabled(true);
		uiSettings.setRotateGesturesEnabled(true);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setTiltGesturesEnabled(true);
		uiSettings.setRotateGesturesEnabled(true);
		applyMapType();
	}

	/**
	 * Starts from type 1 and then overrides it according to the shared view mode, compared
	 * ignoring case. "street" gives 3, "satellite" 2 and "hybrid" 4; "traffic" keeps type 1 and
	 * turns on the traffic layer, and any other value keeps type 1.
	 */
	private void applyMapType() {
		map.setMapType(1);
		if (!AppUtils.isEmpty(CmapApplication.geoCommand
				.getViewMode())) {
			if (CmapApplication.geoCommand
					.getViewMode().equalsIgnoreCase(
							"street")) {
				map.setMapType(3);
			} else if (CmapApplication.geoCommand
					.getViewMode().equalsIgnoreCase(
							"satellite")) {
				map.setMapType(2);
			} else if (CmapApplication.geoCommand
					.getViewMode().equalsIgnoreCase(
							"hybrid")) {
				map.setMapType(4);
			} else if (CmapApplication.geoCommand
					.getViewMode().equalsIgnoreCase(
							"traffic")) {
				map.setTrafficEnabled(true);
			}
		}
	}

	private void initLocationOverlay() {
		locationOverlay = MapOverlays
				.addRadiusCircle(map);
	}

	/**
	 * A non-negative stored zoom wins and centres on firstLatLng at that zoom. Otherwise the view
	 * is fitted to a circle of half the stored distance after ensureDistance fills in a zero or
	 * negative value; for example, a distance of 2000 gives a radius of 1000. Any exception is
	 * ignored.
	 */
	private void zoomToPlace() {
		try {
			if (CmapApplication.geoCommand
					.getZoom() >= 0) {
				map.moveCamera(CameraUpdates
						.latLngZoom(CmapApplication.firstLatLng,
								CmapApplication.geoCommand.getZoom()));
			} else {

				if (CmapApplication.geoCommand
						.getDistance() <= 0) {
					LocationUtils.ensureDistance(appSession);
				}
				centerOnPlace();
			}
		} catch (Exception ex) {}
	}

	private void centerOnPlace() {
		LocationUtils.fitMapToCircle(
				getSupportFragmentManager().findFragmentById(
						ViewIds.map).getView(), map,
				CmapApplication.firstLatLng, CmapApplication.geoCommand.getDistance() / 2);
	}

	/**
	 * Routes to the place id stored in the geo command, if there is one; an id that
	 * findLocationById does not resolve does nothing. Outside code triggers it through
	 * runPoiRoute.
	 */
	private void routeToPoi() {
		if (!AppUtils.isEmpty(CmapApplication.geoCommand
				.getPoiToRoad())) {
			Location location = LocationUtils.findLocationById(appSession,
					CmapApplication.geoCommand
							.getPoiToRoad());
			if (location != null) {
				drawRoute(location);
			}
		}
	}

	/**
	 * A null target shows the "L_NoRoad_Text" toast, and no network shows "L_No_Conn_Text".
	 * Otherwise the mode buttons are disabled and the old route is removed, with the menus kept,
	 * before the new request.
	 */
	private void drawRoute(Location target) {
		if (target != null) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				setButtonsEnabled(false);
				clearItinerary(false);
				new GoogleMapRoadTask(this, this, appSession).requestRoute(target,
						CmapApplication.geoCommand.getRoadMode());
			} else {
				AppUtils.showToast(this, AppUtils.getLabel(this,
						appSession, "L_No_Conn_Text"));
			}
		} else {
			AppUtils.showToast(this, AppUtils.getLabel(this,
					appSession, "L_NoRoad_Text"));
		}
	}

	/**
	 * The worker returned by search is stored in geoRequest so that onDestroy can cancel it.
	 */
	private void lookupGeoLocation() {
		String geoUrl = LocationUtils.buildPlacesUrl(appSession, searchQuery);
		AppUtils.logInfo("[GeoLocation]", " " + geoUrl);
		GoogleMapSearchTask searchTask = new GoogleMapSearchTask(this, this,
				appSession);
		geoRequest = searchTask.search(geoUrl);
	}

	private void stopLocationOverlay() {
		if (locationOverlay != null && locationOverlay.isVisible()) {
			locationOverlay.remove();
		}
	}

	/**
	 * Removes each marker from the map, then drops the table; marker taps select nothing until
	 * setMarkerIds supplies a new one.
	 */
	private void clearMarkers() {
		if (markerIds != null && !markerIds.isEmpty()) {
			Enumeration<MapMarker> markerKeys = markerIds.keys();
			while (markerKeys.hasMoreElements()) {
				MapMarker marker = markerKeys.nextElement();
				marker.remove();
			}
			markerIds.clear();
			markerIds = null;
		}
	}

	/**
	 * Runs before every search and on cleanup: removes the overlay, then the route and menus, then
	 * the markers.
	 */
	private void resetMapState() {
		stopLocationOverlay();
		clearItinerary(true);
		clearMarkers();
	}

	/**
	 * Runs only for a button-triggered search. The current camera target becomes firstLatLng and
	 * the visible radius replaces the stored distance, so the new search covers what is on screen.
	 */
	private void saveCameraState() {
		CmapApplication.firstLatLng = map.getCameraPosition().target;
		int distance = LocationUtils.getVisibleRadius(map);
		AppUtils.logDebug("[Distance]",
				CmapApplication.geoCommand.getDistance() + " : "
						+ distance);
		CmapApplication.geoCommand.setDistance(distance);
		CmapApplication.cameraStateSaved = true;
	}

	/**
	 * The menus open collapsed to the current mode, and directions are available only for a route
	 * to this place.
	 */
	private void showMenus() {
		placeInfoMenu.setVisibility(View.VISIBLE);
		separotor.setVisibility(View.VISIBLE);
		travelMenu.setVisibility(View.VISIBLE);
		selectTravelMode(getTravelModeId());
		directionsButton.setEnabled(isItinerarySelected());
	}

	/**
	 * Maps the shared road mode to a button id, for example "walking" to ViewIds.walking. An empty
	 * mode is written back as "driving"; an unknown non-empty mode selects the driving button but
	 * leaves the stored string unchanged.
	 */
	private int getTravelModeId() {
		int travelModeId;
		if (AppUtils.isEmpty(CmapApplication.geoCommand
				.getRoadMode())) {
			CmapApplication.geoCommand.setRoadMode("driving");
			travelModeId = ViewIds.driving;
		} else {
			if (CmapApplication.geoCommand
					.getRoadMode().equals("bicycling")) {
				travelModeId = ViewIds.bicycling;
			} else if (CmapApplication.geoCommand
					.getRoadMode().equals("walking")) {
				travelModeId = ViewIds.walking;
			} else if (CmapApplication.geoCommand
					.getRoadMode().equals("transit")) {
				travelModeId = ViewIds.transit;
			} else {
				travelModeId = ViewIds.driving;
			}
		}
		return travelModeId;
	}

	public static boolean isInitialSearch(GoogleMapActivity activity) {
		return activity.initialSearch;
	}

	public static Hashtable getMarkerIds(GoogleMapActivity activity) {
		return activity.markerIds;
	}

	/**
	 * Returns the assigned table, as the other setters below return the assigned flag.
	 */
	public static Hashtable setMarkerIds(GoogleMapActivity activity, Hashtable markerIds) {
		return activity.markerIds = markerIds;
	}

	public static void setItineraryFor(GoogleMapActivity activity, Itinerary itinerary,
			MapPolyline activeRoute) {
		activity.setItinerary(itinerary, activeRoute);
	}

	public static AppPreferences getAppSession(GoogleMapActivity activity) {
		return activity.appSession;
	}

	public static void setButtonsEnabledFor(GoogleMapActivity activity, boolean status) {
		activity.setButtonsEnabled(status);
	}

	public static void runPoiRoute(GoogleMapActivity activity) {
		activity.routeToPoi();
	}

	public static GoogleMapWrapper getMap(GoogleMapActivity activity) {
		return activity.map;
	}

	public static boolean setInitialSearch(GoogleMapActivity activity, boolean status) {
		return activity.initialSearch = status;
	}

	public static boolean setSearchRequested(GoogleMapActivity activity, boolean status) {
		return activity.searchRequested = status;
	}

	public static void runInitialSearch(GoogleMapActivity activity) {
		activity.performInitialSearch();
	}

	/**
	 * Needs both a selected place and an itinerary from a finished route request.
	 */
	public void _GetDirections(View view) {
		if (!AppUtils.isEmpty(selectedPlaceId) && itinerary != null) {
			MapOverlays.showItineraryDirections(this,
					itinerary);
		}
	}

	public void _GetPointDescription(View view) {
		if (!AppUtils.isEmpty(selectedPlaceId)) {
			MapOverlays.showLocationDescription(this,
					LocationUtils.findLocationById(appSession, selectedPlaceId));
		}
	}

	public void _ItineraryBicycling(View view) {
		selectItinerary(view, "bicycling");
	}

	public void _ItineraryDriving(View view) {
		selectItinerary(view, "driving");
	}

	public void _ItineraryTransit(View view) {
		selectItinerary(view, "transit");
	}

	public void _ItineraryWalking(View view) {
		selectItinerary(view, "walking");
	}

	/**
	 * A non-null view means the user pressed the button, so the camera is saved first. Then the
	 * old state is cleared, a fresh overlay is added and the lookup starts. Any exception shows
	 * the connection error and hides the progress bar.
	 */
	public void _SearchPlaces(View view) {
		try {
			if (canSearch) {
				if (NetworkUtils.isNetworkAvailable(this)) {
					showProgress();
					if (view != null) {
						saveCameraState();
					}
					resetMapState();
					initLocationOverlay();
					lookupGeoLocation();
					searchRequested = false;
				} else {
					AppUtils.showConnectionError(this, appSession);
					hideProgress();
				}
			} else {
				hideProgress();
				if (initialSearch) {
					initialSearch = false;
					searchRequested = false;
				}
			}
		} catch (Exception ex) {
			AppUtils.showConnectionError(this, appSession);
			hideProgress();
		}
	}

	/**
	 * Expands a collapsed menu, or collapses an expanded one to the current mode.
	 */
	public void _SetTravelMode(View view) {
		if (travelMenuExpanded) {
			selectTravelMode(getTravelModeId());
		} else {
			showTravelMenu();
		}
	}

	/**
	 * A true "Restart" extra relaunches the activity, and onCreate then skips the rest of its
	 * setup.
	 */
	private void readRestartExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			restarting = bundle.getBoolean("Restart", false);
			if (restarting) {
				restartActivity(bundle);
			}
		}
	}

	/**
	 * The progress bar is shown here; a null map shows the default error text instead.
	 */
	@Override
	public void onMapReady(GoogleMapWrapper googleMap) {
		map = googleMap;
		if (map != null) {
			uiSettings = map.getUiSettings();
			map.setOnInfoWindowClickListener(this);
			map.setOnMarkerClickListener(this);
			map.setOnMapClickListener(this);
			showProgress();
			configureUiSettings();
			setMapListeners();
		}
		else {
			showMessage("");
		}
	}

	@Override
	public boolean onMarkerClick(MapMarker marker) {
		if (markerIds != null && !markerIds.isEmpty()) {
			// A marker missing from the table yields a null selectedPlaceId, which the menu
			// actions treat as no selection.
			selectedPlaceId = markerIds.get(marker);
			showMenus();
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(MapMarker marker) {
		moveCamera(marker.getPosition());
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// The menus stay open while any marker's info window is showing.
		if (allMarkersLoaded()) {
			hideMenus();
		}
	}

	/**
	 * The progress bar is looked up on first use; refresh stays disabled while it is visible.
	 */
	public void showProgress() {
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(ViewIds.progress);
		}
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setEnabled(false);
	}

	public void hideProgress() {
		if (progressBar != null && progressBar.isShown()) {
			progressBar.setVisibility(View.GONE);
		}
		// Refresh is re-enabled only if it is visible, so one hidden by an empty query stays
		// hidden.
		if (refreshButton.isShown()) {
			refreshButton.setEnabled(true);
		}
	}

	/**
	 * After a session check, the restart extras are read; the geo command is loaded and the view
	 * built only when no restart is under way.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		appSession = AppPreferences.getInstance(this);
		if (AppUtils.isSessionValid(appSession)) {
			tracker = new ItemCache(this);
			readRestartExtras();
			justCreated = true;
			if (!restarting) {
				appSession.loadGeoCommand();
				setupView(bundle);
			}
		} else {
			AppUtils.handleInvalidSession(this);
		}
	}

	/**
	 * Ids 100 to 105 must match the cases in onOptionsItemSelected and onPrepareOptionsMenu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 100, 0, AppUtils.getLabel(this,
				appSession, "L_MapNormalView_Text"));
		menu.add(0, 101, 0, AppUtils.getLabel(this,
				appSession, "L_Satellite_Text"));
		menu.add(0, 102, 0, AppUtils.getLabel(this,
				appSession, "L_MapHybridView_Text"));
		menu.add(0, 103, 0, AppUtils.getLabel(this,
				appSession, "L_Street_Text"));
		menu.add(0, 104, 0, AppUtils.getLabel(this,
				appSession, "L_Trafic_Text"));
		menu.add(0, 105, 0, AppUtils.getLabel(this,
				appSession, "L_MapBuildings_Text"));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The search is cancelled before cleanUp clears the map it would draw on.
		AppUtils.cancelTask(geoRequest);
		cleanUp();
		AppUtils.logInfo("[GeoLocation Map]", "Destroyed");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			handled = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is not handled while the progress bar is visible; inside a
				// FragmentNavigator parent, it is forwarded to the parent.
				if (progressBar != null && progressBar.isShown()) {
					return false;
				}
				if (getParent() != null && getParent() 
						instanceof FragmentNavigator) {
					return getParent().onKeyDown(keyCode, event);
				}
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items 101 to 103 toggle: picking the active type again goes back to type 1. For example,
		// with type 2 active, item 101 sets 1. Item 100 always sets 1, and items 104 and 105 flip
		// the traffic and building layers.
		switch (item.getItemId()) {
		case 100:
			if (map.getMapType() != 1) {
				map.setMapType(1);
			}
			break;
		case 101:
			if (map.getMapType() != 2) {
				map.setMapType(2);
			} else {
				map.setMapType(1);
			}
			break;
		case 102:
			if (map.getMapType() != 4) {
				map.setMapType(4);
			} else {
				map.setMapType(1);
			}
			break;
		case 103:
			if (map.getMapType() != 3) {
				map.setMapType(3);
			} else {
				map.setMapType(1);
			}
			break;
		case 104:
			map.setTrafficEnabled(!map.isTrafficEnabled());
			break;
		case 105:
			map.setBuildingsEnabled(!map.isBuildingsEnabled());
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.onActivityPause(this, appSession, tracker);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the menu from showing until a map exists; the icons tick the
		// active type and the enabled layers.
		if (map == null) {
			return false;
		}
		menu.findItem(100).setIcon(
				map.getMapType() == 1 ? 
						android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
		menu.findItem(101).setIcon(
				map.getMapType() == 2 ? 
						android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
		menu.findItem(102).setIcon(
				map.getMapType() == 4 ? 
						android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
		menu.findItem(103).setIcon(
				map.getMapType() == 3 ? 
						android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
		menu.findItem(104).setIcon(
				map.isTrafficEnabled() ? android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
		menu.findItem(105).setIcon(
				!map.isBuildingsEnabled() ? android.R.drawable.checkbox_off_background
						: android.R.drawable.checkbox_on_background);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppUtils.isSessionValid(appSession)) {
			if (map == null) {
				// After a fresh create, onCreate has already reported errors through setupView, so
				// this first resume passes false for showErrors.
				initMap(null, !justCreated);
			} else if (searchRequested) {
				_SearchPlaces(null);
			}
			justCreated = false;
		} else {
			AppUtils.handleInvalidSession(this);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Null data is ignored. Only the first observable is kept, and the work is posted with
		// runOnUiThread so that it touches views on the main thread.
		if (data != null) {
			// Keep the observable so its observers can be removed on destroy
			if (this.observable == null) {
				this.observable = observable;
			}
			runOnUiThread(new GoogleMapLocationRunnable(this, data));
		}
	}
}
