/*
 * Redraws the home screen for UserTagRefreshCommand: it flags the overlay for rebuilding, updates
 * it, and rebuilds the side menu synchronously when an actions view exists.
 */
package unnamed;

import android.widget.LinearLayout;

import mc.bluewave.cmap.activities.Main_Entry;
import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;

class MainLayoutCallback implements ReadyCallback {

	final UserTagRefreshCommand owner;

	MainLayoutCallback(UserTagRefreshCommand owner)
	{
		this.owner = owner;
	}

	@Override
	public void onReady()
	{
		// owner.activity is cast to Main_Entry below; the owner schedules this callback only for a
		// Main_Entry on its home screen.
		CmapApplication.overlayRebuildPending = true;
		((Main_Entry) owner.activity).updateOverlay();

		// Load side menu
		if (CmapApplication.actionsContentView != null)
		{
			new SideMenuLoader(owner.activity, owner.appState, owner.navigator, new ItemActionHandler(owner.activity, owner.appState, owner.navigator), (PullToRefreshScrollView) owner.activity.findViewById(ViewIds.side_wrap), (LinearLayout) owner.activity.findViewById(ViewIds.actions)).run();
		}
	}
}
