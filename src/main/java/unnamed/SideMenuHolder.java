package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The Class SideMenuHolder.
 */
public class SideMenuHolder {
    /** The builder that owns this holder. */
    final SideMenuBuilder owner;

    /** The wrapper. */
    public RelativeLayout wrapper;

    /** The label. */
    public TextView label;

    /** The top border. */
    public View topBorder;

    /** The bottom border. */
    public View  bottomBorder;

    /** The left image. */
    public ImageView leftImage;

    /** The right image. */
    public ImageView rightImage;

    /** The lock icon. */
    public ImageView lockIcon;

    /** The notifications badge. */
    public TextView  notifBadge;

    /**
     * The Constructor.
     *
     * @param owner the SideMenuBuilder
     */
    public SideMenuHolder(SideMenuBuilder owner){
        // Links the holder to the builder that created it.
        this.owner = owner;
    }
}
