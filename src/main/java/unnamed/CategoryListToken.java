/*
 * Gson TypeToken for ArrayList<Categorie>, which getCategories uses to parse decrypted geo_data
 * JSON into typed elements.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Categorie;
import com.google.gson.reflect.TypeToken;

class CategoryListToken extends TypeToken<ArrayList<Categorie>> {
    final AppPreferences outer;

    CategoryListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
