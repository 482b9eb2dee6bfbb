/*
 * Gson TypeToken carrying the ArrayList<String> type; the given ItemCache is kept in outer.
 */
package unnamed;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

class StringListTokenB extends TypeToken<ArrayList<String>> {
    final ItemCache outer;

    StringListTokenB(final ItemCache itemCache) {
        super();
        this.outer = itemCache;
    }
}
