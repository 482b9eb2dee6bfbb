/*
 * Click handler for the delete button in fast-bar mode; it removes the edited item from the
 * fast-bar catalog through the dialog.
 */
package unnamed;

import android.view.View;

class FastBarDeleteClickListener implements View.OnClickListener {
    final ShortcutEditDialog owner;

    FastBarDeleteClickListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.deleteFastBarItem();
    }
}
