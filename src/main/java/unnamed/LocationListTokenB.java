package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Location;

/**
 * Type token used when deserializing the stored location list.
 */
class LocationListTokenB extends JsonTypeToken<ArrayList<Location>> {
    final AppPreferences outer;

    LocationListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
