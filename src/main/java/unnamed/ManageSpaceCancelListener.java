/*
 * Closes the manage-space screen when its dialog is cancelled, for example with the back key,
 * without changing any stored data.
 */
package unnamed;

import android.content.DialogInterface;

import mc.bluewave.cmap.activities.ManageSpaceActivity;

public class ManageSpaceCancelListener implements DialogInterface.OnCancelListener {
    final ManageSpaceActivity activity;

    public ManageSpaceCancelListener(final ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        activity.finish();

    }
}
