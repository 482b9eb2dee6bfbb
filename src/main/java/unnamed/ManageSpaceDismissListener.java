/*
 * Closes the manage-space screen from a dialog button without changing any data, unlike the
 * confirm listener, which resets it first.
 */
package unnamed;

import android.content.DialogInterface;

import mc.bluewave.cmap.activities.ManageSpaceActivity;

public class ManageSpaceDismissListener
        implements DialogInterface.OnClickListener {
    final ManageSpaceActivity activity;

    public ManageSpaceDismissListener(final ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
