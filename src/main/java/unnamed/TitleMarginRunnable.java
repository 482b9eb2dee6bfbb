package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

final class TitleMarginRunnable implements Runnable {

    final Context context;
    final int margin;
    final boolean reverse;

    TitleMarginRunnable(Context context, int margin, boolean reverse) {
        super();
        this.context = context;
        this.margin = margin;
        this.reverse = reverse;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        try {
            // The cast fails for a non-Activity context; the catch swallows that like any other
            // error here.
            Activity activity = (Activity) context;
            View titleTextView = activity.findViewById(ViewIds.title_text);

            if ((titleTextView != null) && titleTextView.isShown())
            {
                int titleMarginInPixels = AppUtils.toPixels(context, margin);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();

                // Shifts are relative to the current margin, so a reverse run with the same margin
                // undoes a forward run; two forward runs shift twice.
                if (reverse)
                {
                    layoutParams.leftMargin -= titleMarginInPixels;
                }
                else
                {
                    layoutParams.leftMargin += titleMarginInPixels;
                }

                // The params are set again so the view lays out with the changed margin.
                titleTextView.setLayoutParams(layoutParams);
            }
        } catch (Exception ignored) {}
    }
}
