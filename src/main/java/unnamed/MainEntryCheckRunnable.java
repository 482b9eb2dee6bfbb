/*
 * Lets the main screen handle a pending search intent first, and loads the main fragment only when
 * that call returns false.
 */
package unnamed;

import mc.bluewave.cmap.activities.Main_Entry;

public class MainEntryCheckRunnable implements Runnable {
    final Main_Entry entry;

    public MainEntryCheckRunnable(final Main_Entry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        if (!Main_Entry.handleSearchIntent(entry))
            Main_Entry.loadMainFragment(entry);
    }
}
