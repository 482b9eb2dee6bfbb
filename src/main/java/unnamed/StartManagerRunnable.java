/*
 * Continues app start after initialization: a loaded application config leads to
 * callProceedAfterInit, and a null config leads to callHandleInitFailure.
 */
package unnamed;

import mc.bluewave.cmap.activities.StartManager;

public class StartManagerRunnable implements Runnable {
    final StartManager manager;

    public StartManagerRunnable(final StartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (CmapApplication.applicationConfig != null) {
            StartManager.callProceedAfterInit(manager);
        } else
            StartManager.callHandleInitFailure(manager);

    }
}
