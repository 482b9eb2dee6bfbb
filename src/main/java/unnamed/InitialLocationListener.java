package unnamed;

import android.location.Location;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;

/**
 * Stores the acquired position and runs the initial search on the map.
 */
public class InitialLocationListener implements LocationCallback {
    final GoogleMapActivity activity;

    public InitialLocationListener(final GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The position is stored before the search, which runs after it.
        LocationUtils.setCurrentPosition(location.getLatitude(), location.getLongitude());
        GoogleMapActivity.runInitialSearch(activity);

    }
}
