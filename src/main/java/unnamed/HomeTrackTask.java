package unnamed;

final class HomeTrackTask implements DelayedAction {
  final Session app;
  HomeTrackTask(Session app) {this.app = app;}

  @Override
  public void onReady(){
      // The page name carries the current language id; the once-only flag is set after sending.
      AnalyticsTracker.tracker.trackPage("Home " + app.getLanguageKey().getID());
      AppConfig.homeTracked = true;
  }
}
