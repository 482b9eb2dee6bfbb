/*
 * Calls sendPasswordChange on the splash activity each time the attached view is clicked.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.Splash;

public class SplashRetryListener implements View.OnClickListener {
    final Splash splash;

    public SplashRetryListener(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(final View v) {
        splash.sendPasswordChange();

    }
}
