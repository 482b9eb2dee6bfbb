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
        // Returning true consumes the long press, so the click handler does not also act on it.
        return true;
    }
}
