/*
 * Groups one fastbar shortcut's child views while FastBarBuilder binds caption, icon, badges and
 * listeners.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** @category View Holder */

public class ShortcutViewHolder {
	public LinearLayout container;
	public ImageView iconView;
	public ImageView shortcutIcon;
	public ImageView lockIcon;
	public TextView titleView;
}
