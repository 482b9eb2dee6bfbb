/*
 * Gson TypeToken for ArrayList<Location>, which saveLocations uses to serialize the cached
 * locations before encrypting them.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Location;
import com.google.gson.reflect.TypeToken;

class LocationListToken extends TypeToken<ArrayList<Location>> {
    final AppPreferences outer;

    LocationListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
