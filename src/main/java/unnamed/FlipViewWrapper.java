/*
 * Binds FlipView_Activity to the wrapper base. getActivityClass names the activity, and each
 * callback is forwarded to the wrapped activity after a cast to that type. Every forwarding method
 * except trackPageView assumes an activity is wrapped, and reloadContent does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import mc.bluewave.cmap.activities.FlipView_Activity;

public class FlipViewWrapper extends ActivityWrapper
        implements FragmentActivityCallbacks {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return FlipView_Activity.class;
    }

    @Override
    public void onFragmentChanged(Fragment fragment, Fragment prevFragment) {
        ((FlipView_Activity) getWrappedActivity())
                .onFragmentChanged(fragment, prevFragment);
    }

    @Override
    public void onTouch(MotionEvent event) {
        ((FlipView_Activity) getWrappedActivity())
                .onTouch(event);
    }

    /**
     * Hands the wrapper item to the activity's own setListener.
     */
    @Override
    protected void setListener(ActivityWrapper item) {
        ((FlipView_Activity) getWrappedActivity())
                .setListener(item);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ((FlipView_Activity) getWrappedActivity())
                .handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeEnabled() {
        return ((FlipView_Activity) getWrappedActivity())
                .isSwipeEnabled();
    }

    @Override
    public boolean isBackHandled() {
        return ((FlipView_Activity) getWrappedActivity())
                .isBackHandled();
    }

    @Override
    public void trackPageView() {
        // This is the only guarded call. With no wrapped activity nothing is tracked, and any
        // exception thrown during tracking is swallowed.
        try {
            if (getWrappedActivity() != null)
                ((FlipView_Activity) getWrappedActivity())
                        .trackPageView();
        } catch (Exception e) {
        }
    }

    @Override
    public void reloadContent() {
    }
}
