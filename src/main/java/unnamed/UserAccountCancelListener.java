/*
 * When the account dialog is cancelled, dismisses the activity's dialog wrapper first and then
 * runs the activity's handleBackFor.
 */
package unnamed;

import android.content.DialogInterface;

import mc.bluewave.cmap.activities.UserAccount_Activity;

public class UserAccountCancelListener implements DialogInterface.OnCancelListener {
    final UserAccount_Activity activity;

    public UserAccountCancelListener(final UserAccount_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        UserAccount_Activity.getDialog(activity).dismissDialog();
        UserAccount_Activity.handleBackFor(activity);

    }
}
