package unnamed;

import java.util.ArrayList;

/**
 * Second type token for a list of strings, tied to ItemCache.
 */
class StringListTokenB extends JsonTypeToken<ArrayList<String>> {
    final ItemCache outer;

    StringListTokenB(final ItemCache itemCache) {
        super();
        this.outer = itemCache;
    }
}
