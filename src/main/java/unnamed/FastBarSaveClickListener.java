/*
 * Click handler for the save button in fast-bar mode; it hands off to saveFastBarItem, which
 * inserts or repositions the item.
 */
package unnamed;

import android.view.View;

class FastBarSaveClickListener implements View.OnClickListener {
    final ShortcutEditDialog owner;

    FastBarSaveClickListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.saveFastBarItem();
    }
}
