/*
 * Maps a resize mode to target pixel dimensions: MEDIUM is 640×427, SMALL is 240×160, and LARGE or
 * any other value is 1024×683. getResolution formats mode 3 as "240 x 160".
 */
package unnamed;

public class ResizeModes
{
	/** The size modes offered for a picked image, read by ImageResizer.populateImageSizes. */
	public static final int LARGE = 1, MEDIUM = 2, SMALL = 3;

	public static int getWidth(int resizeMode)
	{
		if (resizeMode == 2)
		{
			return 640;
		}
		else
		if (resizeMode == 3)
		{
			return 240;
		}
		else
		{
			return 1024;
		}
	}
	public static int getHeight(int resizeMode)
	{
		if (resizeMode == 2)
		{
			return 427;
		}
		else
		if (resizeMode == 3)
		{
			return 160;
		}
		else
		{
			return 683;
		}
	}
	public static String getResolution(int resizeMode)
	{
		return getWidth(resizeMode) + " x " + getHeight(resizeMode);
	}
}
