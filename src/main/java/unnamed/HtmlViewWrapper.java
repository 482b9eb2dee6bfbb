/*
 * Binds HTML_Activity to the wrapper base and forwards each callback to the wrapped activity after
 * a cast to that type. onTouch, trackPageView and reloadContent skip the call when no activity is
 * wrapped. setListener, handleActivityResult, isSwipeEnabled and isBackHandled need one, or they
 * throw a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlViewWrapper extends ActivityWrapper
        implements ActivityCallbacks {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return HTML_Activity.class;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (getWrappedActivity() != null)
            ((HTML_Activity) getWrappedActivity())
                    .onTouch(event);
    }

    @Override
    protected void setListener(ActivityWrapper item) {
        ((HTML_Activity) getWrappedActivity())
                .setListener(item);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ((HTML_Activity) getWrappedActivity())
                .handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeEnabled() {
        return ((HTML_Activity) getWrappedActivity())
                .isSwipeEnabled();
    }

    @Override
    public boolean isBackHandled() {
        return ((HTML_Activity) getWrappedActivity())
                .isBackHandled();
    }

    @Override
    public void trackPageView() {
        if (getWrappedActivity() != null)
            ((HTML_Activity) getWrappedActivity())
                    .trackPageView();
    }

    /**
     * Unlike the flip and SQL wrappers, this wrapper forwards reload to the activity.
     */
    @Override
    public void reloadContent() {
        if (getWrappedActivity() != null)
            ((HTML_Activity) getWrappedActivity())
                    .reloadContent();
    }
}
