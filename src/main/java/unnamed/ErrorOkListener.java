/*
 * Handles OK in two steps. While details are shown (the details button is disabled), it restores
 * the message and re-enables the button. Otherwise it dismisses the dialog and, if a user name is
 * set, checks for a forced password change.
 */
package unnamed;

import android.view.View;

class ErrorOkListener implements View.OnClickListener {
    final ErrorDialog owner;

    ErrorOkListener(ErrorDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        boolean toClose = false;

        // While the details are shown, go back to the message instead of closing
        if (owner.detailsButton != null && !owner.detailsButton.isEnabled()) {
            owner.showMessage(owner.message);
            owner.detailsButton.setEnabled(true);

        } else {
            toClose = true;
        }
        if (toClose) {
            owner.dismiss();
            if (!AppUtils.isNullOrEmpty(owner.userName)) {
                owner.forcePasswordChange();
            }

        }
    }
}
