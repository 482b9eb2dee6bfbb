/*
 * Background job that saves one shortcut catalog through the dialog's ItemCache. Index 0 writes
 * the launcher catalog under "_launcher_scu" and index 1 the fast-bar catalog under
 * "_fastBar_scu". A null catalog or any other index writes nothing.
 */
package unnamed;

class SaveCatalogTask implements Runnable {
    final ShortcutEditDialog owner;
    final int index;

    SaveCatalogTask(ShortcutEditDialog owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public void run() {
        // The static catalogs are read when the worker runs, not when the task is built, so the
        // save writes whatever they hold at that moment.
        switch (this.index) {
            case 0:
                if (CmapApplication.launcherScuCatalog != null) {
                    this.owner.shortcutHelper.saveCatalog("_launcher_scu", CmapApplication.launcherScuCatalog);
                }
                break;
            case 1:
                if (CmapApplication.fastBarScuCatalog != null) {
                    this.owner.shortcutHelper.saveCatalog("_fastBar_scu", CmapApplication.fastBarScuCatalog);
                }
                break;
            default:
                break;
        }
    }
}
