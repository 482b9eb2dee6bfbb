/*
 * On a click on a list item, resets the main screen's list controller first. It then passes the
 * clicked view and its item, with an empty string, to the fragment factory.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.Main_Entry;
import mc.bluewave.cmap.models.Item;

public class ItemClickListener implements View.OnClickListener {
    final Main_Entry entry;
    final Item item;

    public ItemClickListener(final Main_Entry entry, final Item item) {
        this.entry = entry;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        Main_Entry.getListController(entry).reset();
        Main_Entry.getFragmentFactory(entry).onItemClicked(v, item, "");
    }
}
