/*
 * Wraps MapDataTab_Activity as a fragment through ActivityWrapper. It forwards touch, listener,
 * activity results, swipe and back queries and page tracking to the wrapped activity;
 * reloadContent does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.location.MapDataTab_Activity;

public class MapDataTabFragment extends ActivityWrapper implements ActivityCallbacks {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MapDataTab_Activity.class;
	}
	
	/**
	 * Each cast needs getWrappedActivity to return a MapDataTab_Activity, the class named in
	 * getActivityClass; any other type throws ClassCastException.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		((MapDataTab_Activity)getWrappedActivity()).onTouch(event);
	}
	
	@Override
	protected void setListener(ActivityWrapper fragment) {
		((MapDataTab_Activity)getWrappedActivity()).setListener(fragment);
	}
	
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		((MapDataTab_Activity)getWrappedActivity()).handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isSwipeEnabled() {
		return ((MapDataTab_Activity)getWrappedActivity()).isSwipeEnabled();
	}

	@Override
	public boolean isBackHandled() {
		return ((MapDataTab_Activity)getWrappedActivity()).isBackHandled();
	}
	
	@Override
	public void reloadContent() {}

	@Override
	public void trackPageView() {
		((MapDataTab_Activity)getWrappedActivity()).trackPageView();
	}
}
