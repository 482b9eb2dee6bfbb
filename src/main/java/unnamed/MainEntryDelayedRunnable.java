package unnamed;

import mc.bluewave.cmap.activities.Main_Entry;

public class MainEntryDelayedRunnable implements Runnable {
    final Main_Entry entry;
    final boolean visible;

    public MainEntryDelayedRunnable(final Main_Entry entry, final boolean visible) {
        this.entry = entry;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The back stack is popped first, so restore sees the fragment now on top.
        Main_Entry.getFragmentManager(entry).popBackStackImmediate();
        Main_Entry.tryRestoreFragment(entry, visible);

        if (visible)
            Main_Entry.restoreTopFragmentFor(entry);
    }
}
