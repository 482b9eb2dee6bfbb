/*
 * Click listener for one catalog list entry. A tap hands the view, the item and the list's
 * analytics tag to the owner's click handler.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class ListItemClickListener
        implements View.OnClickListener {

    final CatalogListFragment owner;
    final Item item;

    ListItemClickListener(final CatalogListFragment owner,
                          final Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.clickHandler.onItemClicked(v, item, owner.analyticTag);
    }
}
