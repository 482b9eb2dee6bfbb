package unnamed;

import java.util.ArrayList;

/**
 * Model class to contain list of strings.
 *
 */
public class StringListHolder extends BaseModel {
	/**
	 * Starts empty, never null.
	 */
	ArrayList<CharSequence> items = new ArrayList<CharSequence>();
}
