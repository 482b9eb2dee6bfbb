/*
 * When run, tracks the given page tag, unchanged, through the shared analytics backend.
 */
package unnamed;

final class PageTrackTask implements ReadyCallback{
    final String page;
    PageTrackTask(String page){
        this.page = page;
    }

    @Override
    public void onReady(){
        AnalyticsTracker.tracker.trackPage(page);
    }
}
