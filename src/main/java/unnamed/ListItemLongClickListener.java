/*
 * Long-press listener for one catalog list entry, attached only when customization is activated.
 * It builds a shortcut edit dialog for the item from the owning list's activity, settings, cache
 * and click handler.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class ListItemLongClickListener
        implements View.OnLongClickListener {

    final CatalogListFragment owner;
    final Item item;

    ListItemLongClickListener(final CatalogListFragment owner,
                              final Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        new ShortcutEditDialog(owner.getActivity(), owner,
                owner.settings, owner.itemStore,
                owner.clickHandler, item);
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
