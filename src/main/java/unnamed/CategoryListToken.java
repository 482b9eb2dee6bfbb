package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Categorie;

/**
 * Type token used when deserializing the stored category list.
 */
class CategoryListToken extends JsonTypeToken<ArrayList<Categorie>> {
    final AppPreferences outer;

    CategoryListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
