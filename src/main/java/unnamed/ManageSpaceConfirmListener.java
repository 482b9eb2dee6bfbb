/*
 * On the dialog's confirming button, resets the space data using the activity's settings and item
 * store, then calls removeEntry with those settings. The screen is finished only after both calls
 * have returned.
 */
package unnamed;

import android.content.DialogInterface;

import mc.bluewave.cmap.activities.ManageSpaceActivity;

public class ManageSpaceConfirmListener implements
        DialogInterface.OnClickListener {
    final ManageSpaceActivity activity;

    public ManageSpaceConfirmListener(final ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AppUtils.resetSpaceData(activity, ManageSpaceActivity.getAppSettings(activity), ManageSpaceActivity.getItemStore(activity));
        AppUtils.removeEntry(activity, ManageSpaceActivity.getAppSettings(activity));
        activity.finish();
    }
}
