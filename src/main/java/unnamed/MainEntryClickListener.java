/*
 * Forwards each click on the attached view, together with that view, to Main_Entry.initItemList.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.Main_Entry;

public class MainEntryClickListener implements View.OnClickListener {
    final Main_Entry entry;

    public MainEntryClickListener(final Main_Entry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(final View v) {
        Main_Entry.initItemList(entry, v);
    }
}
