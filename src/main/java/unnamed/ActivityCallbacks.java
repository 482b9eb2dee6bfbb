package unnamed;

import android.content.Intent;
import android.view.MotionEvent;

/**
 * Activity events forwarded to hosted content.
 */
public interface ActivityCallbacks {
    boolean isSwipeEnabled();
    boolean isBackHandled();
    void handleActivityResult(int reqCode, int result, Intent data);
    void trackPageView();
    void reloadContent();
    void onTouch(MotionEvent event);
}
