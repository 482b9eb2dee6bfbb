/*
 * Gson TypeToken for ArrayList<Language>, which getLanguages uses to parse the decrypted languages
 * JSON into Language objects.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Language;
import com.google.gson.reflect.TypeToken;

class LanguageListToken extends TypeToken<ArrayList<Language>> {
    final AppPreferences outer;

    LanguageListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
