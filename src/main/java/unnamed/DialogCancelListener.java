/*
 * Forwards cancellation of the shortcut AlertDialog to ShortcutEditDialog.dismiss, so the outer
 * Dialog closes with it.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShortcutEditDialog owner;

    DialogCancelListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.dismiss();
    }
}
