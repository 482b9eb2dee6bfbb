/*
 * Gson TypeToken for ArrayList<License>, which saveLicenses uses to write the cached licenses as
 * plain JSON.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.License;
import com.google.gson.reflect.TypeToken;

class LicenseListToken extends TypeToken<ArrayList<License>> {
    final AppPreferences outer;

    LicenseListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
