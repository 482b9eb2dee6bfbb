/*
 * Backs a grid with a list of items and a parallel list of icon path strings, which addItem adds
 * in pairs. getView inflates one of two layouts depending on showExtras and caches the child views
 * it finds in a DashboardViewHolder set as the view's tag. A reused view gets its holder back from
 * that tag. It then binds icon, caption, badges and click handlers from the item at that position.
 * clear drops both lists, after which the count reads as zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

/** @category Grid Displays */

public class DashboardAdapter extends BaseAdapter {

	private static LayoutInflater inflater = null;
	private ArrayList<Item> items;
	private ArrayList<String> captions;
	private AppPreferences settings;
	private Context context;
	/**
	 * Chooses the richer layout with caption, lock and shortcut badges; with false only the image
	 * view is found and bound.
	 */
	private boolean showExtras = false;

	public DashboardAdapter(Context context, AppPreferences settings,  boolean showExtras) {
		this.context = context;
		this.settings = settings;
		settings.getApplicationConfig();
		// The inflater is static and shared by every instance, so a later constructor clones it
		// into its own context instead of replacing it.
		inflater = inflater == null ? LayoutInflater.from(context) : inflater.cloneInContext(context);
		this.showExtras = showExtras;
		items = new ArrayList<Item>();
		captions = new ArrayList<String>();
	}

	private void bindCaption(TextView textView, Item item) {
		if (item.getItemCaption() != null) {
			textView.setText(item.getItemCaption());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	private void bindItem(DashboardViewHolder holder, Item item, String iconPath) {
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap icon = AppUtils.loadBitmap(iconPath);
		// A default icon for the item's type is tried only in the extras layout; otherwise a
		// missing bitmap hides the image.
		if (icon == null && showExtras)
			icon = AppUtils.defaultIcon(context, item.getItemType());
		if (icon != null) {
			holder.imageView.setImageBitmap(icon);
			holder.imageView.setVisibility(View.VISIBLE);
		} else
			holder.imageView.setVisibility(View.GONE);
		// The badge views are filled into the holder only for the extras layout, so they are
		// touched only under the same flag.
		if (showExtras) {
			holder.shortcutIcon.setVisibility(item.isFromUser() ? View.VISIBLE : View.GONE);
			holder.lockIcon.setVisibility(item.getRuleByAction("authenticate") != null ? View.VISIBLE : View.GONE);
		}
	}

	public Item getItemAt(int position) {
		// Out-of-range positions, and a list set to null by clear, give null instead of an
		// exception.
		try {
			return items.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	public void clear() {
	    if (items != null) {
			items.clear();
			items = null;
	    }
	    if (captions != null) {
			captions.clear();
			captions = null;
	    }
	}

	public void addItem(Item item, String caption) {
		captions.add(caption);
		items.add(item);
	}

	@Override
	public int getCount() {
		try {
			// After clear the list is null, and the catch reports zero.
			return items.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridview = convertView;
		DashboardViewHolder holder;
		if (gridview == null) {
			holder = new DashboardViewHolder();
			if (showExtras) {
				gridview = inflater.inflate(R.layout.dashboard, parent, false);
				holder.container = (LinearLayout) gridview.findViewById(ViewIds.dashboard);
				holder.textView = (TextView) gridview.findViewById(ViewIds.textpart);
				holder.lockIcon = (ImageView) gridview.findViewById(ViewIds.lockpart);
				holder.shortcutIcon = (ImageView) gridview.findViewById(ViewIds.shortcutpart);
			} else {
				gridview = inflater.inflate(R.layout.image_album, parent, false);
			}
			holder.imageView = (ImageView) gridview.findViewById(ViewIds.imagepart);
			gridview.setTag(holder);
		} else {
			holder = (DashboardViewHolder)gridview.getTag();
		}
		Item item = items.get(position);
		if (item != null) {
			if (showExtras)
				bindCaption(holder.textView, item);
			// The string stored with the item by addItem serves as its icon path; with fewer paths
			// than items, e.g. two paths and position 2, an empty path is used.
			String iconPath = captions.size() > position ? captions.get(position) : "";
			bindItem(holder, item, iconPath);
			gridview.setOnClickListener(item.getListener());
			// Long clicks are attached only while customization is on; otherwise any listener left
			// on a reused view is removed.
			if (CmapApplication.applicationConfig.isCustomizationActivated()) {
				gridview.setOnLongClickListener(item.getOnLongClickListener());
			} else {
				gridview.setOnLongClickListener(null);
			}
			if (showExtras)
				ViewStyler.styleTabText(context, settings, holder.container, holder.textView, CmapApplication.applicationConfig.getFontSize(), true);
		}
		return gridview;
	}
}
