package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Environment;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.Language;
import mc.bluewave.cmap.models.License;
import mc.bluewave.cmap.models.location.Segment;
import com.jalneno.gr.R;

/**
 * The Class ItemListAdapter.
 *
 * @param <T> the generic type
 */
public class ItemListAdapter<T> extends BaseAdapter {
    /** The application context obtained from Activity  */
    private Context context;

    /** The inflater used for view templates. */
    private static LayoutInflater inflater;

    /** The data items to be rendered in the list view. */
    private ArrayList<T> items;

    /** The captions to be rendered in the list view. */
    private ArrayList<String> captions;

    /** The main screen holding the shared app resource */
    private AppPreferences mainScreen;

    /** The flag that defines if icons should be displayed or not. */
    private boolean showIcons = true;

    /** The flag that defines if item description should be displayed. */
    private boolean showDescriptions = true;

    /** The flag that defines if items are selectable. */
    private boolean checkable = false;

    /** The flag that defines if a row is disabled. */
    private boolean hasDisabledRow = false;

    /** The position of the disabled row. */
    private int disabledRow = -1;

    /** The text highlighted in item captions. */
    private String iconPrefix = "";

    /** The type of the list. */
    private String listType="";


    /**
     * Construct the adapter with a context and no data items
     *
     * @param context the application context
     * @param mainScreen the main screen
     * @param listType the list type
     * @param lastBreadCrumb the text highlighted in item captions
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, String listType, String lastBreadCrumb){
        // Delegates shared setup first, so the fields set below override the defaults that init
        // leaves in place.
        init(context, mainScreen, null, listType);

        this.iconPrefix=lastBreadCrumb;
        // Icon and description visibility come from the application config, not from the caller,
        // in this constructor only.
        this.showIcons = CmapApplication.applicationConfig.isItemListIcon();
        this.showDescriptions = CmapApplication.applicationConfig.isItemListDescription();
    }

    /**
     * Construct the adapter with a context and data items
     *
     * @param context the application context
     * @param items an array of T instances to be rendered
     * @param listType the list type
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType){
        init(context, mainScreen, items, listType);
    }

    /**
     * Construct the adapter with a context and data items
     *
     * @param context the application context
     * @param items an array of T instances to be rendered
     * @param listType the list type
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType, boolean checkable){
        init(context, mainScreen, items, listType);

        this.checkable = checkable;
    }

    /**
     * Construct the adapter with a context and data items
     *
     * @param context the application context
     * @param items an array of T instances to be rendered
     * @param listType the list type
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType, boolean checkable, int disabledRow, boolean hasDisabledRow){
        init(context, mainScreen, items, listType);

        this.checkable = checkable;
        this.disabledRow = disabledRow;
        this.hasDisabledRow = hasDisabledRow;
    }

    /**
     * Construct the adapter with a context and data items
     *
     * @param context the application context
     * @param items an array of T instances to be rendered
     * @param listType the list type
     * @param showIcons the flag the determines show or hide icon
     * @param showDescriptions the flag the determines show or hide description
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType, boolean showIcons, boolean showDescriptions){
        // An empty prefix is passed, so captions are highlighted against "".
        this(context, mainScreen, items, listType, showIcons, showDescriptions, "");
    }

    /**
     * Construct the adapter with a context and data items
     *
     * @param context the application context
     * @param items an array of T instances to be rendered
     * @param listType the list type
     * @param showIcons the flag the determines show or hide icon
     * @param showDescriptions the flag the determines show or hide description
     */
    public ItemListAdapter(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType, boolean showIcons, boolean showDescriptions, String iconPrefix){
        init(context, mainScreen, items, listType);

        this.iconPrefix = iconPrefix;
        this.showIcons = showIcons;
        this.showDescriptions = showDescriptions;
    }

    /**
     * Bind data row elements.
     *
     * @param viewHolder the view holder
     * @param position the position
     */
    private void bindRowAction(ItemViewHolder viewHolder, int position){
        // The last index is items.size() - 1; with one item both position and last index are 0.
        String rowPosition = ViewStyler.getBorderPosition(position, items.size() - 1);

        // Any list type starting with "item" gets item row styling; only "item-main-menu" omits
        // the selection suffix.
        if(listType.startsWith("item")){
            boolean hasSelectionSuffix = !listType.equals("item-main-menu");
            ViewStyler.styleItemRow(context, mainScreen, viewHolder.rowLayout, rowPosition, viewHolder.topText, viewHolder.bottomText, hasSelectionSuffix);
        }else if(listType.equals("list-direction"))
            ViewStyler.styleTitleTexts(context, viewHolder.topText, viewHolder.bottomText);
        else {
            // Lists whose type ends in "licences" or "environments" are styled without a selection
            // suffix.
            boolean hasSelectionSuffix = !(listType.endsWith("licences") || listType.endsWith("environments"));
            ViewStyler.styleMenuItem(context, mainScreen, viewHolder.rowLayout, rowPosition, viewHolder.topText, hasSelectionSuffix);
        }
    }

    /**
     * Bind data row elements.
     *
     * @param viewHolder the view holder
     * @param rowItem the row item
     */
    private void bindData(ItemViewHolder viewHolder, T rowItem){
        if(rowItem.toString()!=null)
            viewHolder.topText.setText(rowItem.toString());

        // Language rows show a flag icon and hide both the check box and the next arrow.
        if(rowItem instanceof Language){
            Language lang = (Language)rowItem;
            ViewStyler.setFlagImage(context, lang.getLN_Key(), viewHolder.icon);

            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.nextArrow.setVisibility(View.GONE);
        }else if(rowItem instanceof License){
            // A license with exactly one environment keeps the arrow's space but hides it; with
            // more it shows. With zero environments the visibility is left unchanged, so a
            // recycled row keeps its earlier state.
            if(((License)rowItem).getEnvironments().size() == 1)
                viewHolder.nextArrow.setVisibility(View.INVISIBLE);
            else if(((License)rowItem).getEnvironments().size() > 1)
                viewHolder.nextArrow.setVisibility(View.VISIBLE);
        }else if(!(rowItem instanceof Environment))
            ViewStyler.styleCheckBox(context, viewHolder.checkBox, checkable);
    }

    /**
     * Bind item row elements.
     *
     * @param viewHolder the view holder
     * @param rowItem the row item
     */
    private void bindItemText(ItemViewHolder viewHolder, Item rowItem){
        if(viewHolder.topText!=null)
            viewHolder.topText.setText(Html.fromHtml(ViewStyler.highlightMatch(rowItem.getItemCaption(), iconPrefix, true)));


        // Descriptions are parsed as HTML as well.
        if(showDescriptions && viewHolder.bottomText!=null)
            viewHolder.bottomText.setText(Html.fromHtml(AppUtils.nullToEmpty(rowItem.getItemDesc())));
        else if(viewHolder.bottomText!=null)
            viewHolder.bottomText.setVisibility(View.GONE);
    }

    /**
     * Bind item icon.
     *
     * @param viewHolder the view holder
     * @param rowItem the row item
     * @param caption the caption
     */
    private void bindItemIcon(ItemViewHolder viewHolder, Item rowItem, String caption){
        // The main menu uses a bundled resource icon and centers it instead of scaling.
        if(listType.equals("item-main-menu")){
            viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.icon.setImageResource(rowItem.getMenu_Icon());
        }else if(showIcons){
            // The cache key joins the item's URL suffix and the row caption with "_"; a miss falls
            // back to the type's default icon.
            Bitmap bmp = AppUtils.loadCachedBitmap(rowItem.getURLSuffix()+"_"+caption);
            if (bmp == null)
                bmp = AppUtils.getDefaultItemIcon(context, rowItem.getItemType());

            // Target size is 50 density-independent pixels; at density 0.75 that is 37 px.
            int imageSize = (int)(50 * AppUtils.getDensity(context));

            viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only low-density screens (density below 1) get a rescaled bitmap; others use the
            // bitmap as loaded.
            Bitmap resizedBmp = (AppUtils.getDensity(context) < 1) ? ImageResizer.scaleBitmap(bmp, imageSize, imageSize): bmp;
            viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.icon.setImageBitmap(resizedBmp);
        }else
            viewHolder.icon.setVisibility(View.GONE);
    }

    /**
     * Bind segment row elements.
     *
     * @param viewHolder the view holder
     * @param rowItem the row item
     */
    private void bindSegment(ItemViewHolder viewHolder, Segment rowItem){
        if(rowItem.toString()!=null)
            viewHolder.topText.setText(rowItem.toString());

        viewHolder.bottomText.setText(rowItem.getDescription());
    }

    /**
     * Bind item row elements.
     *
     * @param position the position
     * @param minirow the minirow
     * @param viewHolder the view holder
     * @param rowItem the row item
     */
    private void bindItemRow(int position, View minirow, ItemViewHolder viewHolder, Item rowItem){
        // Captions may be shorter than items, because add() skips null captions; missing entries
        // become "".
        String caption = (captions.size() > position) ? captions.get(position) : "";
        bindItemText(viewHolder, rowItem);
        bindItemIcon(viewHolder, rowItem, caption);

        // Rows without a listener show no next arrow and get no click handling.
        if(rowItem.getListener() == null)
            viewHolder.nextArrow.setVisibility(View.GONE);
        else
               if(!listType.equals("item-main-menu")){
                  minirow.setOnClickListener(rowItem.getListener());
                  // The item records its current list position, so the order reflects the last
                  // bind.
                  rowItem.setItemOrder(position);

                  // Long-click handling is attached only when customization is enabled in the app
                  // config.
                  if(rowItem.getOnLongClickListener() != null && CmapApplication.applicationConfig.isCustomizationActivated())
                        minirow.setOnLongClickListener(rowItem.getOnLongClickListener());

                  // Items with an "authenticate" rule show a lock instead of the next arrow.
                  if(rowItem.getRuleByAction("authenticate") != null){
                        viewHolder.lockIcon.setVisibility(View.VISIBLE);
                        viewHolder.nextArrow.setVisibility(View.GONE);
                  }else{
                        viewHolder.lockIcon.setVisibility(View.GONE);
                        ViewStyler.styleImageBackground(context, viewHolder.nextArrow);
                  }
              }else
                    ViewStyler.styleImageBackground(context, viewHolder.nextArrow);
    }

    /**
     * Initialize data elements
     *
     * @param context the context
     * @param mainScreen the main screen
     * @param items the items
     * @param listType the list type
     */
    private void init(Context context, AppPreferences mainScreen, ArrayList<T> items, String listType){
        this.context = context;
        // A null session falls back to the shared instance for this context.
        this.mainScreen = mainScreen != null ? mainScreen : AppPreferences.getInstance(this.context);
        this.mainScreen.getApplicationConfig();
        this.setItems(items);
        this.captions = new ArrayList<String>();
        this.listType=listType;

        // The inflater is static and shared by all adapters; each new adapter rebinds it to its
        // own context.
        inflater = (inflater == null) ? LayoutInflater.from(this.context): inflater.cloneInContext(this.context);
    }

    /**
     * Sets the data items.
     *
     * @param items the items to set
     */
    public ItemListAdapter<T> setItems(ArrayList<T> items){
         // A null list becomes a fresh empty list, so getCount() starts at 0.
         this.items = (items == null) ? new ArrayList<T>(): items;
         return this;
    }

    /**
     * Clears the data list.
     */
    public void clear(){
            if(items != null){
                items.clear();
                items = null;
            }
    }

    /**
     * adds an item to data list
     *
     * @param item the item to be added
     * @param caption the caption
     */
    public void add(T item, String caption){
        // A null caption is not stored, so caption indexes can drift from item indexes after such
        // a call.
        if(caption!=null)
          this.captions.add(caption);

       this.items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int position, View minirow, ViewGroup group) {
         T rowItem = null;

         if(items.size()>position)
             rowItem = getItem(position);

        if(rowItem != null){
            ItemViewHolder holder;

            // A new row view is inflated only when none is recycled; the layout chosen depends on
            // the first item type bound to it.
            if (minirow == null) {
                holder = new ItemViewHolder();

                if(rowItem instanceof Item){
                    // Item rows use the rich layout with a description, next arrow and lock icon.
                    minirow = inflater.inflate(R.layout.richlistrow, group, false);

                    holder.itemLayout = (ViewGroup)minirow.findViewById(ViewIds.textrl);
                    holder.bottomText = (TextView)minirow.findViewById(ViewIds.bottomtext);
                    holder.nextArrow = (ImageView)minirow.findViewById(ViewIds.next);
                    holder.lockIcon = (ImageView)minirow.findViewById(ViewIds.lock);
                }else if(rowItem instanceof Segment){
                    minirow = inflater.inflate(R.layout.directionslistrow, null);
                    holder.bottomText = (TextView)minirow.findViewById(ViewIds.bottomtext);
                } else{
                    // All other types use the data item layout with a check box and next arrow.
                    minirow = inflater.inflate(R.layout.dataitem, group, false);

                    holder.checkBox = (CheckBox)minirow.findViewById(ViewIds.check);
                    holder.nextArrow = (ImageView)minirow.findViewById(ViewIds.next);
                }

                holder.rowLayout = (RelativeLayout)minirow.findViewById(ViewIds.itemrl);
                holder.topText = (TextView)minirow.findViewById(ViewIds.toptext);
                holder.icon = (ImageView)minirow.findViewById(ViewIds.icon);

                // The holder is stored on the view so a recycled row skips the findViewById
                // lookups.
                minirow.setTag(holder);
            }else
                holder = (ItemViewHolder)minirow.getTag();

            if(rowItem instanceof Item)
                bindItemRow(position, minirow, holder, (Item)rowItem);
            else if(rowItem instanceof Segment)
                bindSegment(holder, (Segment)rowItem);
            else
                bindData(holder, rowItem);

            bindRowAction(holder, position);
        }

        // Clears any pressed state carried over from a recycled view.
        if(minirow != null) minirow.setPressed(false);
        return minirow;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only one row can be disabled, and only when the flag is set; -1 alone disables nothing.
        if (hasDisabledRow && position == disabledRow) {
            return false;
        }

        return super.isEnabled(position);
    }
}
