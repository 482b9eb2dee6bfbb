/*
 * Sends a tap on its item to ItemActionHandler.onItemClicked with an empty tag, passing the view
 * so it is briefly disabled.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class ItemTapListener implements View.OnClickListener {
    final ItemActionHandler owner;
    final Item item;

    ItemTapListener(ItemActionHandler owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClicked(v, item, "");
    }
}
