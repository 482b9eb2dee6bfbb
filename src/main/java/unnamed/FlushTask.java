package unnamed;

final class FlushTask implements DelayedAction {
  @Override
  public void onReady(){
        // Sends any data held offline.
        AnalyticsTracker.tracker.flush();
  }
}
