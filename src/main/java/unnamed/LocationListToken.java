package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Location;

/**
 * Type token used when serializing the location list.
 */
class LocationListToken extends JsonTypeToken<ArrayList<Location>> {
    final AppPreferences outer;

    LocationListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
