/*
 * Gson TypeToken for ArrayList<GetStartedDocument>, which getStartedDocuments uses to parse the
 * decrypted getStartedLoaded value into typed elements.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.GetStartedDocument;
import com.google.gson.reflect.TypeToken;

class StartedDocListToken extends TypeToken<ArrayList<GetStartedDocument>> {
    final AppPreferences outer;

    StartedDocListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
