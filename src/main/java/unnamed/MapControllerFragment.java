/*
 * Decides what the map page opens first. On each resume while shouldLoad holds,
 * checkLocationAndLoad checks the network, the fine-location permission and GPS. It then either
 * opens the map at once for destination 'map' or requests geolocation categories from the server
 * on a background worker. The reply arrives in onMessage, and 'All OK' leads to routeDestination,
 * which opens the data screen, a category destination or the map. stopLoading ends a load and
 * clears shouldLoad, so later resumes do nothing; on error it also shows a map view in place and
 * turns swiping off.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalneno.gr.R;

/**
 * Launcher fragment for Map Page. 
 * Controls initial setup for Map screen and navigation logic.
 *
 */
public class MapControllerFragment extends Fragment implements ActivityCallbacks, MessageListener {
	private Handler handler;
	private BackgroundWorker worker;
	private AppPreferences session;
	
	private TextView progressText;
	private ProgressBar progressBar;
	private RelativeLayout rootLayout;
	/**
	 * denied is set only by an error stop and turns swiping off. While shouldLoad holds, each
	 * resume retries the load; it is cleared by stopLoading or onDestroy.
	 */
	private boolean denied = false;
	private boolean fromFlipView = false;
	private boolean shouldLoad = true;
	
	/**
	 * Checks if all necessary configurations are
	 * available to invoke an action on the map screen or not
	 */
	private void checkLocationAndLoad() {
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			showProgress();
			// On API 23 and later, loading stops and this method returns when fine location is not
			// granted; the permission result runs this method
			// again.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
					// The toast appears only when the system says a rationale is due, such as
					// after an earlier denial; the request is made either way.
					if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)){
						AppUtils.showToast(getActivity(), getString(LocalizedStringIds.__gps_permission_denied_msg));
					}
					// Request code 7 must match the case in onRequestPermissionsResult. The error
					// stop that follows clears shouldLoad, so only a granted result restarts
					// loading.
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 7);
					stopLoading(true);
					return;
				}
			}
			
			LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE); 
			if(manager != null){
				// With GPS off, loading pauses without stopLoading: shouldLoad stays true, so the
				// next resume, for example after the GPS dialog, tries again.
				if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
					String dest = CmapApplication.geoCommand.getDestination();
					// Destination 'map' skips the server call. Any other destination needs the
					// category data first and continues in onMessage.
					if(dest.equalsIgnoreCase("map")){
						loadMap();
					}else{
						NetworkUtils server = new NetworkUtils(getActivity());
						// The handler from getWorkerHandler delivers the reply to onMessage.
						worker = server.executeRequest(getWorkerHandler(), "AllGeoData", CmapApplication.domainUrl + "geolocationprovider.asp?cmd=getcategories&ID=-1", 
							null, null, null);
					}
				}else{
					hideProgress();
					LocationUtils.createGpsDialog(getActivity(), session, true).show();
				}
			}else{
				stopLoading(true);
			}
		}else{
			stopLoading(true);
		}
	}
	
	/**
	 * Invoke appropriate action for the provided destination type.
	 */
	private void routeDestination() {
		AnalyticsTracker.trackGeolocation(getActivity(), session);
		// The comparisons ignore case, so 'TABS' also opens the data screen. Any destination not
		// listed falls through to loadDefault.
		if(CmapApplication.geoCommand.getDestination().equalsIgnoreCase("tabs")){
			stopLoading(false);
			AppUtils.openDataScreen(getActivity(), session, this);
		}else if(CmapApplication.geoCommand.getDestination().equalsIgnoreCase("categories") ||
				CmapApplication.geoCommand.getDestination().equalsIgnoreCase("subcategories") ||
				CmapApplication.geoCommand.getDestination().equalsIgnoreCase("brands")){
			stopLoading(false);
			AppUtils.openDestination(getActivity(), this, session, CmapApplication.geoCommand.getDestination());
		}else{
			loadDefault();
		}
	}
	
	private void loadDefault(){
		// Without parameters the default is the data screen; with parameters the map opens.
		if(CmapApplication.geoCommand.hasParameters()){
			CmapApplication.geoCommand.setShouldRemoveCategories(false);
			loadMap();
		}else{
			stopLoading(false);
			AppUtils.openDataScreen(getActivity(), session, this);
		}
	}
	
	/**
	 * Load google map screen
	 */
	private void loadMap() {
		CmapApplication.mapRequested = true;
		stopLoading(false);
		if (fromFlipView && getActivity() instanceof FragmentActivityCallbacks){
			// Set only when the arguments carried fromFlipView and the host implements
			// FragmentActivityCallbacks.
			CmapApplication.mapFromFlipView = true;
		}
		AppUtils.openMapScreen(getActivity(), session, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = AppPreferences.getInstance(getActivity());
	}
	
	@Override
	public void onMessage(Message msg) {
		// A reply is ignored when worker is null or interrupted.
		if(worker == null || worker.isInterrupted()){
			AppUtils.logError("[Map Data Response]", "Worker Interrupted !!");
		} else{
			String result = msg.getData().getString("RESPONSE");
			AppUtils.logDebug("[Map Data Response]", "" + result, Log.DEBUG);
			hideProgress();
	
			// 'All OK' routes onward. 'SESSION' only resets the network context, leaving progress
			// hidden and shouldLoad true, so the next resume loads again. Any other reply is an
			// error stop.
			if (result.equalsIgnoreCase("All OK")) {
				routeDestination();
			} else if (result.equalsIgnoreCase("SESSION")) {
				NetworkUtils.setAppContext(getActivity());
			} else {
				stopLoading(true);
			}
		}
	}
	
	/**
	 * stopLoading(false) runs before another screen is opened. stopLoading(true) runs for a
	 * missing network, location service or permission, and for a failed reply.
	 */
	public void stopLoading(boolean isError) {
		hideProgress();
		AppUtils.stopWorker(worker);
		AppUtils.clearHandler(this);
		shouldLoad = false;
		
		if (isError) {
			denied = true;
			AppUtils.showMapView(getActivity(), session, rootLayout, AppUtils.getMapParams(getActivity(), session));
		}
	}

	protected void hideProgress() {
		progressText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.map_controller_fragment, container, false);
		ViewStyler.setBackgroundColorFromConfig(session, rootLayout);
		
		progressBar = (ProgressBar) rootLayout.findViewById(ViewIds.progress);
		progressText = (TextView) rootLayout.findViewById(ViewIds.progress_text);
		progressText.setText(AppUtils.localize(getActivity(), session, "L_Loading_Text"));
		progressText.setTextColor(CmapApplication.hintColor);
		ViewStyler.fitTextToWidth(progressText);
		return rootLayout;
	}
	
	protected void showProgress() {
		progressText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void reloadContent() {}

	@Override
	public boolean isSwipeEnabled() {
		return !denied;
	}

	@Override
	public void onTouch(MotionEvent event) {}

	@Override
	public boolean isBackHandled() {
		return false;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void trackPageView() {}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(AppUtils.isSessionValid(session)){
			Bundle bundle = getArguments();
			if(bundle != null){
				// Defaults to false when the arguments lack the key; with no arguments at all the
				// field keeps its initial false.
				fromFlipView = bundle.getBoolean("fromFlipView", false);
			}
			// Runs before onResume starts checkLocationAndLoad, which reads
			// CmapApplication.geoCommand.
			session.loadGeoCommand();
		}else{			
			AppUtils.handleInvalidSession(getActivity());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(AppUtils.isSessionValid(session)){
			if(shouldLoad){
				checkLocationAndLoad();
			}
		}else{			
			AppUtils.handleInvalidSession(getActivity());
		}
	}

	private Handler getWorkerHandler() {
		// The handler is created lazily and reused for later requests.
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 7: {
				// Only the first result is checked because one permission was requested. An empty
				// array, as for a cancelled request, counts as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					checkLocationAndLoad();
				} else {
					AppUtils.showToast(getActivity(), getString(LocalizedStringIds.__gps_permission_denied_msg));
				}
				return;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared together with the session, so no load starts from this instance afterwards.
		shouldLoad = false;
		session = null;
		AppUtils.logDebug("[Map Dispatcher]","Destroyed", Log.DEBUG);
	}
}
