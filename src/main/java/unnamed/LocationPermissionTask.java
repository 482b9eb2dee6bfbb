package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Runs on the UI thread. Without fine location permission it only requests it, with request code
 * 7, and returns, so no listener or timeout is registered on that path.
 */
class LocationPermissionTask implements Runnable {
    final CommandExecutor owner;

    LocationPermissionTask(CommandExecutor owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.context.checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) owner.context,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AppUtils.showMessage(owner.context,
                                owner.context.getString(LocalizedStringIds.__gps_permission_denied_msg));
                    }
                    ActivityCompat.requestPermissions((Activity) owner.context,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 7);

                    return;
                }
            }

            Criteria criteria;
            criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
            // Only enabled providers are considered. If the call fails, for example with a null
            // provider, the exception is swallowed and no timeout starts.
            String provider = owner.locationManager.getBestProvider(criteria, true);
            owner.locationListener = new LocationTimeoutListener(owner);

            // Zero minimum time and distance; the first update received is the one used.
            owner.locationManager.requestLocationUpdates(provider, 0, 0, owner.locationListener);

        } catch (Exception ex) {
        }
    }
}
