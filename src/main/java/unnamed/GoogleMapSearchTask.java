/*
 * Drives the map screen during a places search. Progress is shown when the request starts and
 * hidden when it finishes. The initial-search flag decides whether loaded places lead straight to
 * a route. A response of SESSION, in any letter case, resets the network context and sets the
 * search-requested flag; any other response becomes a toast.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;

/**
 * Places request callbacks for the map screen
 */
public class GoogleMapSearchTask extends PlacesRequestHandler {

    final GoogleMapActivity activity;

    public GoogleMapSearchTask(final GoogleMapActivity activity, final Context context,
                               final AppPreferences session) {

        super(context, session);
        this.activity = activity;
    }

    @Override
    protected void onRequestStart() {
        activity.showProgress();
    }

    @Override
    protected void onResponse(final String response) {
        // If the network is up, the other branch appends the search distance to the no-places
        // text: a distance of 5 gives the localized text followed by ": [5 Km]".
        if (response.equalsIgnoreCase("SESSION")) {
            NetworkUtils.setAppContext(activity);
            GoogleMapActivity.setSearchRequested(activity, true);
        } else {
            // No results and no connection get different messages
            AppUtils.showToast(activity, NetworkUtils.isNetworkAvailable(activity) ?
                    AppUtils.localize(activity, GoogleMapActivity.getAppSession(activity), "L_NoPlaces_Text")
                            + ": [" + CmapApplication.geoCommand.getDistance()
                            + " Km]" :
                    AppUtils.localize(activity, GoogleMapActivity.getAppSession(activity), "L_No_Conn_Text"));
        }
    }

    @Override
    protected void onRequestFinished() {
        activity.hideProgress();
        // The flag is cleared only here, so onPlacesLoaded starts the route only while it is still
        // set.
        if (GoogleMapActivity.isInitialSearch(activity))
            GoogleMapActivity.setInitialSearch(activity, false);
    }

    @Override
    protected void onPlacesLoaded() {
        if (GoogleMapActivity.isInitialSearch(activity)) {
            GoogleMapActivity.runPoiRoute(activity);
        }
    }

}
