/*
 * Connects a route calculation to the map screen. The start shows the progress indicator. A loaded
 * itinerary is drawn as a polyline and stored on the activity together with that line. The finish
 * hides progress and re-enables the buttons, and an error shows a toast.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;
import mc.bluewave.cmap.models.location.Itinerary;

/**
 * Route request callbacks for the map screen
 */
public class GoogleMapRoadTask extends RouteCalculator {

    final GoogleMapActivity activity;

    public GoogleMapRoadTask(final GoogleMapActivity activity, final Context context, final AppPreferences session) {
        super(context, session);
        this.activity = activity;
    }

    @Override
    protected void onRouteStart() {
        activity.showProgress();
    }

    @Override
    protected void onRouteLoaded(final Itinerary itinerary) {
        GoogleMapActivity.setItineraryFor(activity,itinerary, MapUtils.addItineraryPolyline(GoogleMapActivity.getMap(activity), itinerary));
    }

    @Override
    protected void onRouteFinished() {
        activity.hideProgress();
        GoogleMapActivity.setButtonsEnabledFor(activity,true);
    }

    @Override
    protected void onRouteError() {
        // Network state picks the message key: when connected the route itself failed and
        // L_NoRoad_Text is shown, and when offline L_No_Conn_Text is shown.
        AppUtils.showToast(activity,AppUtils.localize(activity, GoogleMapActivity.getAppSession(activity),
                NetworkUtils.isNetworkAvailable(activity)?
                        "L_NoRoad_Text":"L_No_Conn_Text"));
    }
}
