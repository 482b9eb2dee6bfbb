/*
 * Gson TypeToken for ArrayList<Location>, which getLocations uses to parse the decrypted locations
 * JSON into Location objects.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Location;
import com.google.gson.reflect.TypeToken;

class LocationListTokenB extends TypeToken<ArrayList<Location>> {
    final AppPreferences outer;

    LocationListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
