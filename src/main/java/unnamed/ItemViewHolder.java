package unnamed;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The Class ItemViewHolder.
 */
public class ItemViewHolder {
    /** The icon, the next arrow and the lock icon. */
    public ImageView icon, nextArrow, lockIcon;

    /** The top text. */
    public TextView topText;

    /** The bottom text. */
    public TextView bottomText;

    /** The check box. */
    public CheckBox checkBox;

    /** The layout that holds row data. */
    public ViewGroup itemLayout;

    /** The layout that holds row. */
    public RelativeLayout rowLayout;
}
