package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers shared by the stylers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the drawable as the view's background. */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackground(View view, Drawable drawable) {
        setBackgroundDrawable(view, drawable);
    }
}
