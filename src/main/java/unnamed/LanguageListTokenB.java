package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Language;

/**
 * Type token used when serializing the language list to storage.
 */
class LanguageListTokenB extends JsonTypeToken<ArrayList<Language>> {
    final AppPreferences outer;

    LanguageListTokenB(final AppPreferences appPreferences) {
        super();
        this.outer = appPreferences;
    }
}
