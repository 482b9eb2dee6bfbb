/*
 * The constructor creates the FastBarBuilder and places its scroll view at wrap-content size in
 * the layout at once, so the view exists before run adds anything to it. run then takes each
 * catalog item, applies its "fsb" tag path, attaches listeners through the ItemActionHandler and
 * adds a shortcut. Last, it schedules the scroll if one is pending.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import mc.bluewave.cmap.models.Item;

/**
 * Builds the footer shortcut bar from fastBarCatalog and adds it centred in the given layout.
 */
public class FooterLoader implements Runnable {

	private ItemActionHandler dataSource;
	/**
	 * Held weakly, so get() returns null once the context is collected, and that null is then
	 * passed to FastBarBuilder and applyItemTag.
	 */
	private WeakReference<Context> contextRef;
	private FastBarBuilder footerView;
	private Fragment fragment;

	public FooterLoader(Context context, Fragment target, AppPreferences appState, ItemCache navigator, ItemActionHandler callback, RelativeLayout fr)
	{
		contextRef = new WeakReference<Context>(context);
		this.fragment = target;
		this.dataSource = callback;

		// Load a footer
		footerView = new FastBarBuilder(contextRef.get(), appState, navigator);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fr.addView(footerView.getScrollView(), params);

	}

	@Override
	public void run()
	{
		try
		{
			// A null or empty catalog skips the loop, but a pending scroll is still scheduled.
			if ((CmapApplication.fastBarCatalog != null) && !AppUtils.isListEmpty(CmapApplication.fastBarCatalog.getItems()))
			{
				String path;
				for (Item element : CmapApplication.fastBarCatalog.getItems())
				{
					path = AppUtils.getItemTag(element, "fsb");
					AppUtils.applyItemTag(contextRef.get(), element, path);
					dataSource.attachItemListeners(element, fragment);
					footerView.addShortcut(element, path);
				}
			}

			// The scroll is scheduled once; clearing fastBarScrollPending stops later runs from scrolling
			// again.
			if (CmapApplication.fastBarScrollPending)
			{
				footerView.scheduleScroll();
				CmapApplication.fastBarScrollPending = false;
			}
		}
		catch (Exception e)
		{
			// An exception ends the loop and skips the scroll step; shortcuts already added
			// remain.
			Log.e("[Footer]", "Error", e);
		}
	}

}
