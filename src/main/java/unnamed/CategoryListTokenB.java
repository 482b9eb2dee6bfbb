/*
 * Gson TypeToken for ArrayList<Categorie>, which saveCategories uses when serializing the cached
 * categories for geo_data.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Categorie;
import com.google.gson.reflect.TypeToken;

class CategoryListTokenB extends TypeToken<ArrayList<Categorie>> {
    final AppPreferences outer;

    CategoryListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
