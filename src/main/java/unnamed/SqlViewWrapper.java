/*
 * Binds SQLv_Activity to the wrapper base and forwards each callback to the wrapped activity after
 * a cast to that type. reloadContent does nothing. Only trackPageView checks for a wrapped
 * activity and swallows exceptions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.SQLv_Activity;

public class SqlViewWrapper extends ActivityWrapper
        implements ActivityCallbacks {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return SQLv_Activity.class;
    }

    @Override
    public void onTouch(MotionEvent event) {
        ((SQLv_Activity) getWrappedActivity()).onTouch(event);
    }

    /**
     * The wrapper item goes to the activity's setCacheEntry; there is no setListener call here.
     */
    @Override
    protected void setListener(ActivityWrapper item) {
        ((SQLv_Activity) getWrappedActivity()).setCacheEntry(item);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ((SQLv_Activity) getWrappedActivity()).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeEnabled() {
        return ((SQLv_Activity) getWrappedActivity()).isSwipeEnabled();
    }

    @Override
    public boolean isBackHandled() {
        return ((SQLv_Activity) getWrappedActivity()).isBackHandled();
    }

    @Override
    public void trackPageView() {
        try {
            if (getWrappedActivity() != null)
                ((SQLv_Activity) getWrappedActivity()).trackPageView();
        } catch (Exception e) {
        }
    }

    @Override
    public void reloadContent() {
    }
}
