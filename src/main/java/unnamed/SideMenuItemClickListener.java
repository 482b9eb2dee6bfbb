/*
 * Forwards a side-menu tap to the loader's ItemActionHandler with an empty tag, so side-menu items
 * take the same open path as other items.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class SideMenuItemClickListener implements View.OnClickListener {

    final SideMenuLoader owner;
    final Item item;

    SideMenuItemClickListener(SideMenuLoader owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.itemOpener.onItemClicked(v, item, "");
    }


}
