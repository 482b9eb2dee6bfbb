/*
 * Thread that, once started, runs AppUtils.loadCatalog with the given ItemCache and true, off the
 * calling thread.
 */
package unnamed;

final class BackgroundLoaderThread extends Thread {
    final ItemCache userPrefs;

    BackgroundLoaderThread(ItemCache userPrefs) {
        this.userPrefs = userPrefs;
    }

    @Override
    public void run() {
        AppUtils.loadCatalog(userPrefs, true);
    }
}
