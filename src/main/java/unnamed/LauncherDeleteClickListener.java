/*
 * Click handler for the delete button in launcher mode; it removes the edited item from the
 * launcher catalog through the dialog.
 */
package unnamed;

import android.view.View;

class LauncherDeleteClickListener implements View.OnClickListener {
    final ShortcutEditDialog owner;

    LauncherDeleteClickListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.deleteLauncherItem();
    }
}
