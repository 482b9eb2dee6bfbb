/*
 * Wraps MapDataList_Activity as a fragment through ActivityWrapper. It forwards touch, listener,
 * activity results, swipe and back queries and page tracking to the wrapped activity;
 * reloadContent does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.location.MapDataList_Activity;

public class MapDataListFragment extends ActivityWrapper implements ActivityCallbacks {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MapDataList_Activity.class;
	}
	
	/**
	 * Each cast needs getWrappedActivity to return a MapDataList_Activity, the class named in
	 * getActivityClass; any other type throws ClassCastException.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		((MapDataList_Activity)getWrappedActivity()).onTouch(event);
	}
	
	@Override
	protected void setListener(ActivityWrapper fragment) {
		((MapDataList_Activity)getWrappedActivity()).setListener(fragment);
	}
	
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		((MapDataList_Activity)getWrappedActivity()).handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isSwipeEnabled() {
		return ((MapDataList_Activity)getWrappedActivity()).isSwipeEnabled();
	}

	@Override
	public boolean isBackHandled() {
		return ((MapDataList_Activity)getWrappedActivity()).isBackHandled();
	}
	
	@Override
	public void reloadContent() {}

	@Override
	public void trackPageView() {
		((MapDataList_Activity)getWrappedActivity()).trackPageView();
	}
}
