/*
 * Reports an action event to the shared tracker tagged "Geolocation::page::action", so page "Map"
 * and action "Open" give "Geolocation::Map::Open".
 */
package unnamed;

final class ActionTrackTask implements ReadyCallback{
  final String page;
  final String action;

    ActionTrackTask(String page, String action){
        this.page = page;
        this.action = action;
    }

    @Override
    public void onReady(){
        String rc = "Geolocation::" + page + "::" + action;
        AnalyticsTracker.tracker.trackEvent(rc, "action");
    }
}
