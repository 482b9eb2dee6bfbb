/*
 * Handles the details button: it disables the button, which ErrorOkListener reads as details mode,
 * and shows the owner's details text.
 */
package unnamed;

import android.view.View;

class ErrorDetailsListener implements View.OnClickListener {
    final ErrorDialog owner;

    ErrorDetailsListener(ErrorDialog this$0) {

        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        //Disable it !
        v.setEnabled(false);
        owner.showMessage(owner.details);
    }
}
