/*
 * When the resize dialog is cancelled, this shows the L_MediaCancel_Text label as a toast and
 * reports a null result, which dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ResizeModeCancelListener implements DialogInterface.OnCancelListener {
    final ResizeModeDialog owner;


    ResizeModeCancelListener(ResizeModeDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppUtils.showToast(owner.context, AppUtils.getLabel(owner.context, owner.session, "L_MediaCancel_Text"));
        owner.onResult(null);
    }
}
