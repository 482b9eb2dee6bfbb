package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Timer;

import mc.bluewave.cmap.activities.HTML_Activity;

/**
 * Location listener that shows a loading message and falls back to the last known location when no
 * fix arrives within 1000 ms.
 */
class LocationTimeoutListener implements LocationListener {
    final CommandExecutor owner;
    protected Timer timer;

    public LocationTimeoutListener(CommandExecutor owner) {
        this.owner = owner;
        timer = new Timer();

        if (owner.fragment instanceof HtmlViewWrapper) {
            HTML_Activity activity = (HTML_Activity)((HtmlViewWrapper) owner.fragment).getWrappedActivity();
            activity.showError(AppUtils.localize(owner.context, owner.strings, "L_Loading_Text"));
        }
        timer.schedule(new LocationTimeoutTask(this, owner), 1000);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * The timer is cancelled first so the fallback cannot run as well. A fix arriving after the
     * timer has already fired is still handled a second time.
     */
    @Override
    public void onLocationChanged(Location location) {
        timer.cancel();
        timer.purge();
        timer = null;

        owner.handleLocation(location);
    }
}
