/*
 * Finishes the splash activity when its dialog is cancelled, so cancelling leaves the splash
 * screen rather than staying on it.
 */
package unnamed;

import android.content.DialogInterface;

import mc.bluewave.cmap.activities.Splash;

public class SplashCancelListener implements DialogInterface.OnCancelListener {
    final Splash splash;

    public SplashCancelListener(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        splash.finish();

    }
}
