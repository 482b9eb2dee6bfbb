/*
 * Refreshes the main screen only when it uses catalog item navigation and its data is not stale.
 * In that case it saves a pending push message, reapplies the layout if needed, opens a pending
 * item, runs a result display task on the home screen and fills the side menu when it is empty.
 * The scheduled-refresh flag is cleared on every run, even when nothing is refreshed.
 */
package unnamed;

import mc.bluewave.cmap.activities.Main_Entry;

public class MainEntryRefreshRunnable implements Runnable {
    final Main_Entry entry;

    public MainEntryRefreshRunnable(final Main_Entry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        if (Main_Entry.isCatalogItemsNavigation(entry) && !AppUtils.isStale(entry, Main_Entry.getAppSettings(entry))) {
            // If there is an incoming notification message, save it
            if (CmapApplication.launchedFromPush && NotificationHelper.hasPendingMessage(Main_Entry.getAppSettings(entry))) {
                AppUtils.saveNotification(entry, Main_Entry.getAppSettings(entry));
                // Cleared so that the same push launch saves its message only once.
                CmapApplication.launchedFromPush = false;
            }
            if (AppUtils.needsUpdate(Main_Entry.getAppSettings(entry)))
                AppUtils.applyLayout(entry, Main_Entry.getAppSettings(entry), Main_Entry.getItemStore(entry), Main_Entry.getFragmentFactory(entry));
            if (CmapApplication.openItemPending && CmapApplication.currentItem != null)
                AppUtils.openItem(entry, Main_Entry.getAppSettings(entry), Main_Entry.getItemStore(entry), Main_Entry.getFragmentFactory(entry));
            if (entry.isHomeScreen) {
                CmapApplication.appContext = entry;
                // The header shows the count fetched before the main screen existed.
                new ResultDisplayTask(null, Main_Entry.getAppSettings(entry)).run();
            }
            // A missing or empty actions container leads to a fresh side-menu setup, while a menu
            // that already has children is left untouched.
            if (CmapApplication.actionsContentView != null && (CmapApplication.actionsContentView.getActionsContainer() == null
                    || CmapApplication.actionsContentView.getActionsContainer().getChildCount() == 0))
                ViewStyler.setupSideMenu(entry, Main_Entry.getAppSettings(entry), Main_Entry.getItemStore(entry), Main_Entry.getFragmentFactory(entry), false);
            AppUtils.flushState();
        }

        CmapApplication.refreshScheduled = false;
    }
}
