package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

/**
 * Opens the shortcut edit dialog for the long-pressed album item.
 */
class AlbumItemLongClickListener
        implements View.OnLongClickListener {

    final AlbumFragment owner;
    final Item item;

    AlbumItemLongClickListener(final AlbumFragment owner,
                               final Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        new ShortcutEditDialog(owner.getActivity(), owner,
                owner.settings, owner.itemStore,
                owner.clickHandler, item);
        // Returning false leaves the long press unconsumed, so other handlers may still act on it.
        return false;
    }
}
