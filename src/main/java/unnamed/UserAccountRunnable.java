/*
 * Continues the account activity's flow through continueFlowFor each time it is run, for callers
 * that take a Runnable.
 */
package unnamed;

import mc.bluewave.cmap.activities.UserAccount_Activity;

public class UserAccountRunnable implements Runnable {
    final UserAccount_Activity activity;

    public UserAccountRunnable(final UserAccount_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserAccount_Activity.continueFlowFor(activity);
    }
}
