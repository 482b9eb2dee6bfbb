/*
 * Builds a horizontally scrolling bar of shortcut views. The constructor inflates the scroll view
 * and its inner track. addShortcut and addDefaultShortcuts (reached through getScrollView) each
 * inflate a shortcut view per item and append it to that track in call order. While building, a
 * view whose item URL suffix matches the application's pending suffix is remembered as
 * selectedView. scheduleScroll later posts a ScrollToShortcut that scrolls to that view. Shortcut
 * views are built once and never rebound, so each holder lives only inside createShortcutView.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

/** @category Fastbar Builder */

public class FastBarBuilder {
	private static LayoutInflater inflater = null;
	private Context context;
	private ItemCache settings;
	private AppPreferences pagerHelper;

	final HorizontalScrollView scrollView;
	private ViewGroup container;
	/**
	 * Passed to the tab text styler as the font size for every shortcut title.
	 */
	private int shortcutSize = 10;
	/**
	 * Read by ScrollToShortcut when it runs; stays null when no shortcut matched the pending
	 * suffix.
	 */
	View selectedView = null;

	public FastBarBuilder(Context ctx, AppPreferences pagerHelper, ItemCache settings) {
		context = ctx;
		this.pagerHelper = pagerHelper;
		this.settings = settings;
		inflater = inflater == null ? LayoutInflater.from(context) : inflater.cloneInContext(context);
		scrollView = (HorizontalScrollView) inflater.inflate(R.layout.fastbarshortcuts, null);
		container = (ViewGroup)scrollView.findViewById(ViewIds.tracks);
	}

	private void addShortcutView(View shortcutView) {
		container.addView(shortcutView);
	}

	private void bindCaption(ShortcutViewHolder viewHolder, Item item) {
		if (item.getItemCaption() != null) {
			// Captions longer than 15 characters are cut, e.g. a 20-character caption shows its
			// first 15 followed by three dots.
			if (item.getItemCaption().length() > 15)
				viewHolder.titleView.setText(item.getItemCaption().substring(0, 15) + "...");
			else
				viewHolder.titleView.setText(item.getItemCaption());
		} else {
			viewHolder.titleView.setVisibility(View.GONE);
		}
	}

	private void bindIconAndBadges(ShortcutViewHolder viewHolder, Item item, Bitmap iconBitmap) {
		if (iconBitmap != null) {
			viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			int width = 0;
			int height = 0;
			// Only landscape screens with density 2.0 and width 800 get a fixed icon size of 2.0 ×
			// 33 = 66 pixels square; every other screen keeps the bitmap's own size.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
					AppUtils.getDensity(context) == 2.0f && AppUtils.getScreenWidth(context) == 800) {
				width = (int)(AppUtils.getDensity(context) * 33);
				height = width;
			}
			if (width != 0 && height != 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
				viewHolder.iconView.setLayoutParams(params);
				Bitmap image = ImageResizer.scaleBitmap(iconBitmap, width, height);
				viewHolder.iconView.setImageBitmap(image);
			} else {
				viewHolder.iconView.setImageBitmap(iconBitmap);
			}
		}

		// Badges are only ever made visible here, never hidden.
		if (item.isFromUser())
			viewHolder.shortcutIcon.setVisibility(View.VISIBLE);

		if (item.getRuleByAction("authenticate") != null)
			viewHolder.lockIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Generates view to display shortcut.
	 * @param item A loaded {@link Item}
	 * @param shortcutBitmap A {@link Bitmap} object
	 * 
	 * @return The view of the shortcut.
	 */
	public View createShortcutView(Item item, Bitmap shortcutBitmap) {
		ShortcutViewHolder viewHolder = new ShortcutViewHolder();
		LinearLayout shortcutView  = (LinearLayout) inflater.inflate(R.layout.shortcut, null);
		viewHolder.container = (LinearLayout) shortcutView.findViewById(ViewIds.fsb);
		viewHolder.iconView = (ImageView) shortcutView.findViewById(ViewIds.icon);
		viewHolder.shortcutIcon = (ImageView) shortcutView.findViewById(ViewIds.shortcut);
		viewHolder.lockIcon = (ImageView) shortcutView.findViewById(ViewIds.lockpart);
		viewHolder.titleView = (TextView) shortcutView.findViewById(ViewIds.title);
		bindCaption(viewHolder, item);
		bindIconAndBadges(viewHolder, item, shortcutBitmap);
		viewHolder.container.setOnClickListener(item.getListener());
		if (CmapApplication.applicationConfig.isCustomizationActivated())
			viewHolder.container.setOnLongClickListener(item.getOnLongClickListener());
		ViewStyler.styleTabText(context, pagerHelper, viewHolder.container, viewHolder.titleView, shortcutSize, false);
		if (CmapApplication.pendingUrlSuffix != null) {
			// A match clears the pending suffix so just one view is selected.
			if (CmapApplication.pendingUrlSuffix.equals(item.getURLSuffix())) {
				selectedView = shortcutView;
				CmapApplication.pendingUrlSuffix = null;
			}
		}
		return shortcutView;
	}

	public void addDefaultShortcuts() {
		// Defaults are appended in the order home, launcher, index. Home needs the start mode to
		// equal home, ignoring case, plus a stored home item; the other two need their switch on
		// and a non-empty catalog.
		if (CmapApplication.applicationConfig.getStartMode().equalsIgnoreCase("home")) {
			if (settings.getHomeItem() != null)
				addShortcutView(createShortcutView(AppUtils.getHomeItem(context, pagerHelper), AppUtils.tintBitmap(context, AppUtils.createLabelBitmap("HOME"))));
		}
		if (CmapApplication.applicationConfig.isLauncherActivated()) {
			if (settings.getLauncherCatalog() != null && !AppUtils.isEmpty(settings.getLauncherCatalog().getItems()))
				addShortcutView(createShortcutView(AppUtils.getLauncherItem(context, pagerHelper), AppUtils.tintBitmap(context, AppUtils.createLabelBitmap("Launcher"))));
		}
		if (CmapApplication.applicationConfig.isIndexActivated()) {
			if (settings.getMobilityCatalog() != null && !AppUtils.isEmpty(settings.getMobilityCatalog().getItems()))
				addShortcutView(createShortcutView(AppUtils.getIndexItem(context, pagerHelper), AppUtils.tintBitmap(context, AppUtils.createLabelBitmap("INDEX"))));
		}
	}

	/**
	 * Adds shortcut to fastbar.
	 * 
	 * @param iconUrl Location of the desired icon.
	 */
	public void addShortcut(Item item, String iconUrl) {
		Bitmap icon = AppUtils.loadBitmap(iconUrl);
		// When no bitmap is loaded from the URL, the default icon for the item's type is used.
		if (icon == null)
			icon = AppUtils.defaultIcon(context, item.getItemType());
		addShortcutView(createShortcutView(item, icon));
	}

	/** After a short delay, scrolls the fastbar to the selected shortcut, or to its rightmost position if none is selected. */
	public void scheduleScroll() {
		// A Handler built with no arguments binds to the calling thread's Looper, so this must be
		// called on a thread that has one, such as the main thread. The selected view's position
		// is read only when the runnable runs, 100 ms later, not now.
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToShortcut(this), 100);
	}

	/**
	 * Adds the default shortcuts and returns the scrollview element.
	 * 
	 * @return A <b>HorizontalScrollView</b> containing shortcut icons.
	 */
	public HorizontalScrollView getScrollView() {
		// Each call appends the default shortcuts again, so one call per builder gives one set;
		// shortcuts added earlier through addShortcut stay before them.
		addDefaultShortcuts();
		return scrollView;
	}
}
