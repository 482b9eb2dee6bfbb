package unnamed;

import android.graphics.Bitmap;

/**
 * The Class ImageItem.
 * Holds an image, its fallback image and a loaded flag.
 *
 */
public class ImageItem extends BaseModel {

	/** The image. */
	Bitmap image;
	
	/** The fallback image. */
	Bitmap fallbackImage;
	
	/** The image loaded flag. */
	boolean loaded;
	
}
