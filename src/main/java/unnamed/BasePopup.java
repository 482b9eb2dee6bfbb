/*
 * Wraps an Android PopupWindow with setup shared by its subclasses. The constructor creates the
 * window, installs a touch interceptor and fetches the window manager. setContentView records the
 * view, and setupPopup must run before the window is shown; it applies the background,
 * wrap-content sizing, focus and outside-touch flags. Dismissing through dismiss also clears the
 * static language picker, and updatePosition re-anchors the window after a short delay.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    protected View anchorView;
    protected Context context;
    /**
     * Null makes setupPopup fall back to an empty BitmapDrawable rather than leaving the window
     * without a background.
     */
    protected Drawable background = null;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void onPrepare() {
    }

    public void setContentView(View root) {
        this.contentView = root;
        this.popupWindow.setContentView(root);
    }

    protected void setupPopup() {
        // Throws unless setContentView ran first; onPrepare then gives subclasses a hook before
        // the window flags are applied.
        if (this.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onPrepare();
        if (this.background == null) {
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            this.popupWindow.setBackgroundDrawable(this.background);
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window sizes itself to its content on
        // both axes.
        this.popupWindow.setWidth(-2);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setContentView(this.contentView);
    }

   
    public void dismiss() {
        // The static picker reference is cleared only when a showing window is actually closed
        // here.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            LanguageSettingsPicker.languagePicker = null;
        }
    }

    public void updatePosition() {
        // new Handler() needs a Looper on the calling thread; after 100 ms RepositionTask moves
        // the window back to anchorView.
        new Handler().postDelayed(new RepositionTask(this), 100);
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }
}
