package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

/**
 * The Class SideMenuBuilder.
 */
public class SideMenuBuilder {
    /** the application context. */
    private Context context;

    /** The container. */
    private LinearLayout container;

    /** The static inflater. */
    private static LayoutInflater inflater;

    /** The view holder. */
    private SideMenuHolder holder;

    /** The item view. */
    private View itemView;

    /**
     * The Constructor.
     *
     * @param context the application context
     * @param container the container
     */
    public SideMenuBuilder(Context context, LinearLayout container){
        // The builder keeps a direct reference to the context.
        this.context = context;
        this.container = container;
        // The inflater is static; each builder rebinds it to its own context.
        inflater = (inflater != null) ? inflater.cloneInContext(this.context): LayoutInflater.from(this.context);
    }

    /**
     * Inflate menu item.
     *
     * @param tag the tag
     */
    private void inflateMenuItem(String tag){
        // Each call replaces the current holder and item view; the add methods below read those
        // fields, so they must follow inflateMenuItem directly.
        holder = new SideMenuHolder(this);

        // Inflated without a parent, so layout params from the XML root are not applied.
        itemView = inflater.inflate(R.layout.side_menu_item, null);

        holder.topBorder = itemView.findViewById(ViewIds.topBorder);
        holder.wrapper = (RelativeLayout)itemView.findViewById(ViewIds.wrapper);
        holder.label = (TextView)itemView.findViewById(ViewIds.label);
        holder.leftImage = (ImageView)itemView.findViewById(ViewIds.leftImage);
        holder.rightImage = (ImageView)itemView.findViewById(ViewIds.rightImage);
        holder.lockIcon = (ImageView)itemView.findViewById(ViewIds.lock);
        holder.notifBadge = (TextView)itemView.findViewById(ViewIds.notif);
        holder.bottomBorder = itemView.findViewById(ViewIds.bottomBorder);

        // The tag lets callers find this item view later by name.
        itemView.setTag(tag);
    }

    /**
     * Adds a section to side menu.
     *
     * @param tag the tag
     * @return the view group
     */
    public ViewGroup addSection(String tag){
        LinearLayout section = new LinearLayout(context);
             // Sections are vertical and fill the parent height.
             LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
             section.setOrientation(LinearLayout.VERTICAL);
             section.setLayoutParams(lp);
             LayoutStyler.styleBackground(context, section);

        section.setTag(tag);
        // The section is attached to the container at once; items are added into it afterward.
        container.addView(section);

        return section;
    }

    /**
     * Adds a user menu item to side menu.
     */
    public void addUserItem(){
        this.inflateMenuItem("User");
        ViewStyler.setHeaderHeight(context, holder.wrapper, DimenIds.sm_user_height);
        // The user header is not clickable.
        holder.wrapper.setEnabled(false);
        holder.leftImage.setVisibility(View.GONE);
        container.addView(itemView);
    }

    /**
     * Adds an item to menu with image.
     *
     * @param section the section
     * @param navItem the navigation item
     * @param caption the caption
     */
    public void addItemWithImage(ViewGroup section, Item navItem, String caption){
        // The tag is the item's URL suffix converted to a file name.
        this.inflateMenuItem(AppUtils.toFileName(navItem.getURLSuffix()));

        Bitmap img = AppUtils.loadCachedBitmap(caption);
              // A cache miss falls back to the default icon for the item's type.
              img = (img == null) ? AppUtils.getDefaultItemIcon(context, navItem.getItemType()): img;

        holder.leftImage.setImageBitmap(img);
        holder.leftImage.setVisibility(View.VISIBLE);

        LayoutStyler.styleItemRow(context, holder.wrapper, holder.topBorder, holder.bottomBorder, holder.label, navItem.getItemCaption(), true);

        // Items with an "authenticate" rule show a lock icon.
        if(navItem.getRuleByAction("authenticate") != null)
            holder.lockIcon.setVisibility(View.VISIBLE);

        holder.wrapper.setOnClickListener(navItem.getListener());
        holder.rightImage.setVisibility(View.GONE);
        section.addView(itemView);
    }

    /**
     * Adds an item to menu.
     *
     * @param rowItem the item
     */
    public void addItem(Item rowItem){
        // Plain items are tagged by their caption, so equal captions produce equal tags.
        this.inflateMenuItem(rowItem.getItemCaption());
        LayoutStyler.styleCategoryRow(context, holder.wrapper, holder.topBorder, holder.bottomBorder, holder.label, rowItem.getItemCaption(), true);

        holder.rightImage.setVisibility(View.GONE);
        holder.leftImage.setVisibility(View.GONE);
        container.addView(itemView);
    }


    /**
     * Adds an home item to menu.
     */
    public void addHomeItem(){
        this.inflateMenuItem("Home");
        ViewStyler.setHeaderHeight(context, holder.wrapper, DimenIds.sm_home_height);
        holder.rightImage.setVisibility(View.GONE);
        container.addView(itemView);
    }
}
