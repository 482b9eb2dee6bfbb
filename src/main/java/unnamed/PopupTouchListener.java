/*
 * Touch interceptor that BasePopup installs on its window; it closes the popup when an event
 * arrives with action 4, MotionEvent.ACTION_OUTSIDE.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final BasePopup owner;

    PopupTouchListener(BasePopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismiss when the touch lands outside the popup
        if (event.getAction() != 4) {
            // Returning false leaves every other touch to the popup's normal handling.
            return false;
        }
        // Calls PopupWindow.dismiss directly, so the language-picker reset in BasePopup.dismiss
        // does not happen on this path.
        this.owner.popupWindow.dismiss();
        return true;
    }
}
