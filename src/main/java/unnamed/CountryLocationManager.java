/*
 * Forwards the country code that the base LocationManager resolves to the country-selection screen
 * through setLocatedCountry, and writes the same code to the debug log with a ":" prefix.
 */
package unnamed;

import android.app.Activity;

import mc.bluewave.cmap.activities.SelectCountry_Activity;
import mc.bluewave.cmap.tools.location.LocationManager;

public class CountryLocationManager extends LocationManager {
    final SelectCountry_Activity activity;

    public CountryLocationManager(final SelectCountry_Activity activity,
                                  final Activity handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onCountryCodeResolved(final String countryCode) {
        activity.setLocatedCountry(countryCode);
        AppUtils.logDebug("[CountryCode]", ":" + countryCode);
    }
}
