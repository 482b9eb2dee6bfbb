package unnamed;

import java.util.ArrayList;

/**
 * Type token for a list of strings, tied to the owning ItemCache.
 */
class StringListToken extends JsonTypeToken<ArrayList<String>> {
    final ItemCache outer;

    StringListToken(final ItemCache itemCache) {
        super();
        this.outer = itemCache;
    }
}
