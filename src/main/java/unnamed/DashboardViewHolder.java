/*
 * Caches one grid cell's child views; only the image field is set in the plain layout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** @category View Holder */

public class DashboardViewHolder {
	public LinearLayout container;
	public ImageView imageView;
	public ImageView shortcutIcon;
	public ImageView lockIcon;
	public TextView textView;
}
