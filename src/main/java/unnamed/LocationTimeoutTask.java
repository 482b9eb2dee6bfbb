package unnamed;

import java.util.TimerTask;

/**
 * Fires on the Timer thread, not the UI thread.
 */
class LocationTimeoutTask extends TimerTask {
    final LocationTimeoutListener locationListener;
    final CommandExecutor owner;

    LocationTimeoutTask(LocationTimeoutListener locationListener, CommandExecutor owner) {
        this.locationListener = locationListener;
        this.owner = owner;
    }

    @Override
    public void run() {
        // No fix arrived in time, fall back to the last known location.
        locationListener.owner.useLastKnownLocation();
    }
}
