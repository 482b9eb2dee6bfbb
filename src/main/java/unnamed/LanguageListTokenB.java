/*
 * Gson TypeToken for ArrayList<Language>, which saveLanguages uses to serialize the cached
 * language list before encrypting it.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Language;
import com.google.gson.reflect.TypeToken;

class LanguageListTokenB extends TypeToken<ArrayList<Language>> {
    final AppPreferences outer;

    LanguageListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
