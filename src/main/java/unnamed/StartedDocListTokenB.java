/*
 * Gson TypeToken for ArrayList<GetStartedDocument>, which saveStartedDocuments uses to serialize
 * the cached list before it is encrypted.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.GetStartedDocument;
import com.google.gson.reflect.TypeToken;

class StartedDocListTokenB extends TypeToken<ArrayList<GetStartedDocument>> {
    final AppPreferences outer;

    StartedDocListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
