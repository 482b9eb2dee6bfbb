/*
 * Opens the ShortcutEditDialog for its item on a long press, using the owner's context, settings
 * and catalog. attachItemListeners installs it only when customization is activated.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import mc.bluewave.cmap.models.Item;

class ItemLongTapListener implements View.OnLongClickListener {
    final ItemActionHandler owner;
    final Fragment fragment;
    final Item item;

    ItemLongTapListener(ItemActionHandler owner, Fragment fragment, Item item) {
        this.owner = owner;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, as in ItemLongClickListener.
        new ShortcutEditDialog(owner.context, fragment, owner.settings,
                owner.catalog, owner, item);
        return true;
    }
}
