/*
 * Handles inactivity messages on the given looper's thread. On TIME-UP it restarts the timer if
 * the app may stay in the background. Otherwise it marks the session as timed out and finishes the
 * main screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mc.bluewave.cmap.activities.Main_Entry;

public class TimeUpHandler extends Handler {
    final Main_Entry entry;

    public TimeUpHandler(final Main_Entry entry, final Looper looper) {
        super(looper);
        this.entry = entry;
    }

    @Override
    public void handleMessage(final Message mesg) {
        // The else pairs with the inner if, so messages other than TIME-UP do nothing.
        if (mesg.getData().getString("msg").equals("TIME-UP"))
            if (AppUtils.isBackgroundable(entry))
                Main_Entry.startInactivityTimerFor(entry);
            else {
                CmapApplication.sessionTimedOut = true;
                entry.finish();
            }
    }
}
