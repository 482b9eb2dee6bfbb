package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

final class ItemClickListener3 implements View.OnClickListener {
    final ItemActionHandler actions;
    final Item item;

    ItemClickListener3(ItemActionHandler actions, Item item) {
        this.actions = actions;
        this.item = item;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Forwards the clicked view and the bound item, with an empty string as the third
        // argument.
        actions.onItemClicked(view, item, "");
    }
}
