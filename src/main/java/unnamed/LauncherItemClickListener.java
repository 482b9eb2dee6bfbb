/*
 * Listener for launcher items; like ItemTapListener, it forwards the tapped view and item to
 * onItemClicked with an empty tag.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class LauncherItemClickListener implements View.OnClickListener {
    final ItemActionHandler owner;
    final Item item;

    LauncherItemClickListener(ItemActionHandler owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClicked(v, item, "");
    }
}
