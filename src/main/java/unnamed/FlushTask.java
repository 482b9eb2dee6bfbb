/*
 * When run, asks the shared analytics backend to send its pending data.
 */
package unnamed;

final class FlushTask implements ReadyCallback {
  @Override
  public void onReady(){
        AnalyticsTracker.tracker.flush();
  }
}
