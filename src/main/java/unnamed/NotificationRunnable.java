/*
 * Restyles a notification count label and refreshes its number from the static
 * CmapApplication.notificationCount. Each run resets the background, the text colour, the bold
 * sans-serif typeface, the scaled 14-unit text size and the click listener, then makes the label
 * visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.jalneno.gr.R;

final class NotificationRunnable implements Runnable {

    final TextView notificationCountLabel;
    final Context context;
    final AppPreferences settings;

    NotificationRunnable(TextView notificationCountLabel, Context context, AppPreferences settings) {
        super();
        this.notificationCountLabel = notificationCountLabel;
        this.context = context;
        this.settings = settings;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        GradientDrawable gradientDrawable = ViewStyler.createNotificationBackground(context);

        notificationCountLabel.setBackground(gradientDrawable);

        notificationCountLabel.setTextColor(ViewStyler.createTextColorList(CmapApplication.applicationConfig.getNotificationFontColor(), Color.BLACK));
        notificationCountLabel.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

        notificationCountLabel.setTextSize(ViewStyler.scaleFontSize(14.0F, context));

        // A new listener is built on every run and replaces the previous one. When clicked, it
        // reads this runner's context and settings.
        notificationCountLabel.setOnClickListener(new NotificationBadgeClickListener(this));

        //if it's different, update and animate
        if (!AppUtils.areStringsEqual(CmapApplication.notificationCount + "", notificationCountLabel.getText() + "")) {
            // The text and bounce change only when the count's string differs from the shown text.
            // With count 3 and label "3", nothing happens; with label "2", the label becomes "3"
            // and bounces.
            notificationCountLabel.setText(CmapApplication.notificationCount + "");
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            notificationCountLabel.startAnimation(animation);
        }

        notificationCountLabel.setVisibility(View.VISIBLE);
    }
}
