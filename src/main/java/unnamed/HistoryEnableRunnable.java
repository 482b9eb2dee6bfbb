/*
 * Posted one second after each page finish to set the client's loaded flag, which enables Back
 * navigation and external opening of off-host links.
 */
package unnamed;

final class HistoryEnableRunnable implements Runnable {
    final CacheWebViewClient client;

    HistoryEnableRunnable(CacheWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.loaded = true;
    }
}
