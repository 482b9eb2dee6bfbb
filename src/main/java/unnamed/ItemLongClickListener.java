package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import mc.bluewave.cmap.models.Item;

class ItemLongClickListener implements View.OnLongClickListener {
    final ItemActionHandler owner;
    final Fragment fragment;
    final Item item;

    ItemLongClickListener(ItemActionHandler owner, Fragment fragment, Item item) {
        this.owner = owner;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Constructing the dialog is the whole action. Returning true consumes the long press, so
        // no click follows.
        new ShortcutEditDialog(owner.context, fragment, owner.settings,
                owner.catalog, owner, item);
        return true;
    }
}
