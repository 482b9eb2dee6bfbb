/*
 * Tracks a page tagged "Geolocation::" plus the given text, so "Bank" gives "Geolocation::Bank".
 */
package unnamed;

final class GeolocationItemTask  implements ReadyCallback{
  final String prefix;
    GeolocationItemTask(String prefix){
      this.prefix = prefix;
    }

    @Override
    public void onReady(){
	    AnalyticsTracker.tracker.trackPage("Geolocation::" + prefix);
    }
}
