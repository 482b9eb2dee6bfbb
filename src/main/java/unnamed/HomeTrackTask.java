/*
 * Tracks the home page tagged "Home " plus the language ID, then sets homeTracked so trackHome
 * skips later calls.
 */
package unnamed;

final class HomeTrackTask implements ReadyCallback {
  final AppPreferences app;
  HomeTrackTask(AppPreferences app) {this.app = app;}

  @Override
  public void onReady(){
      AnalyticsTracker.tracker.trackPage("Home " + app.getLanguageKey().getID());
      CmapApplication.homeTracked = true;
  }
}
