/*
 * Click handler for the save button in launcher mode; it hands off to saveLauncherItem, which
 * inserts or repositions the item.
 */
package unnamed;

import android.view.View;

class LauncherSaveClickListener implements View.OnClickListener {
    final ShortcutEditDialog owner;

    LauncherSaveClickListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.saveLauncherItem();
    }
}
