/*
 * Loads font files from the app's assets by name and keeps each one in a static map, so later
 * requests for the same name reuse one Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import java.util.HashMap;

public class TypefaceCache
{
	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
	
	public static Typeface loadTypeface(Context context, String fontName)
	{ 
	  Typeface cachedFont;
	  
	  if(typefaceCache.containsKey(fontName))
	  {
		  cachedFont = typefaceCache.get(fontName);
	  }
	  else
	  {
		  // If createFromAsset throws, the put below never runs, so nothing is cached for that
		  // name.
		  cachedFont = Typeface.createFromAsset(context.getAssets(), fontName);
		  
		  typefaceCache.put(fontName, cachedFont);
	  }
	  
	  return cachedFont;
	}
}
