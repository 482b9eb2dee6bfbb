package unnamed;

import android.view.View;

/**
 * Handles the "without GPS" button: closes the dialog and dispatches the command with the values
 * already filled.
 */
class CancelClickListener implements View.OnClickListener {
    final CommandExecutor owner;

    CancelClickListener(CommandExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Assumes the dialog is still set; cancelLocation clears it afterwards.
        owner.dialog.dismiss();
        owner.cancelLocation();
    }
}
