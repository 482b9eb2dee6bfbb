package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.License;

/**
 * Type token used when serializing the license list to storage.
 */
class LicenseListToken extends JsonTypeToken<ArrayList<License>> {
    final AppPreferences outer;

    LicenseListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
