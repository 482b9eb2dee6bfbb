/*
 * Gson TypeToken that keeps the ArrayList<String> element type; it holds the ItemCache passed in.
 */
package unnamed;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

class StringListToken extends TypeToken<ArrayList<String>> {
    final ItemCache outer;

    StringListToken(final ItemCache itemCache) {
        super();
        this.outer = itemCache;
    }
}
