/*
 * Refreshes the side menu's Home row on the UI thread, where SideMenuLoader.refreshHomeAsync posts
 * it. When the configuration shows the home page and a home item is found, it sets the row's icon,
 * its styled localized title and the home item's click listener. When the configuration hides the
 * home page, the row is hidden. Nothing changes if no view is tagged Home.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mc.bluewave.cmap.models.Item;

final class HomeMenuUpdater implements Runnable
{
	final Context context;
	final AppPreferences settings;
	final ItemCache catalog;
	HomeMenuUpdater(Context ctx, AppPreferences options, ItemCache store) {
		this.context = ctx;
		this.settings = options;
		this.catalog = store;
	}

	@Override
	public void run()
	{
		// Requires CmapApplication.actionsContentView to be set; SideMenuLoader.resetSideMenuState
		// sets it to null.
		View v = CmapApplication.actionsContentView.getActionsContainer().findViewWithTag(
				"Home");
		if (v != null) {
			if (CmapApplication.applicationConfig.isSideMenuDisplayHomePage()) {
				Item home = AppUtils.findHomeItem(context, settings, catalog);
				// If no home item is found, the row keeps whatever it showed before.
				if (home != null) {
					TextView txtTitle = (TextView) v.findViewById(ViewIds.label);
					ImageView image = (ImageView) v.findViewById(ViewIds.leftImage);
					View topBorder = v.findViewById(ViewIds.topBorder);
					View bottomBorder = v.findViewById(ViewIds.bottomBorder);
					image.setImageResource(com.jalneno.gr.R.drawable.home);
					LayoutStyler.styleHomeRow(context, v, topBorder, bottomBorder,
							txtTitle, AppUtils.localized(context, settings,
									"L_HomeTitle_Text"));
					v.setOnClickListener(home.getListener());
				}
			} else {
				v.setVisibility(View.GONE);
			}
		}
		AppUtils.logEvent("[Side Menu Home]", "Updated");
	}
}
