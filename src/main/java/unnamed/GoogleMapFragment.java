/*
 * Wraps GoogleMapActivity as a fragment through ActivityWrapper, with most callbacks doing
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;

public class GoogleMapFragment extends ActivityWrapper implements ActivityCallbacks {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return GoogleMapActivity.class;
	}
	
	@Override
	public void onTouch(MotionEvent event) {}
	
	@Override
	protected void setListener(ActivityWrapper fragment) {}
	
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public boolean isSwipeEnabled() {
		// Swiping is always off on the map page.
		return false;
	}

	@Override
	public boolean isBackHandled() {
		// Back opens the wrapped activity's options menu and returns true, so the caller treats
		// the back press as consumed.
		getWrappedActivity().openOptionsMenu();
		return true;
	}
	
	@Override
	public void reloadContent() {}

	@Override
	public void trackPageView() {}
}
