package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.GetStartedDocument;

/**
 * Type token used when reading the stored started-document list.
 */
class StartedDocListToken extends JsonTypeToken<ArrayList<GetStartedDocument>> {
    final AppPreferences outer;

    StartedDocListToken(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
