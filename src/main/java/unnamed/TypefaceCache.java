package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache
{
	private static gh<String, Typeface> typefaceCache = new gh<String, Typeface>();
	
	/**
	 * Returns the font cached under this name; on a miss it loads from assets and caches it only
	 * after the load succeeds.
	 */
	public static Typeface loadTypeface(Context context, String fontName)
	{ 
	  Typeface cachedFont;
	  
	  if(typefaceCache.containsKey(fontName))
	  {
		  cachedFont = typefaceCache.get(fontName);
	  }
	  else
	  {
		  cachedFont = Typeface.createFromAsset(context.getAssets(), fontName);
		  
		  typefaceCache.put(fontName, cachedFont);
	  }
	  
	  return cachedFont;
	}
}
