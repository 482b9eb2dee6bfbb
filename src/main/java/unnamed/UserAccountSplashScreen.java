/*
 * Once ready, switches the account screen to the splash layout and stores its message view. It
 * then applies the theme and shows the L_Loading_Text message in the hint colour.
 */
package unnamed;

import android.widget.TextView;

import mc.bluewave.cmap.activities.UserAccount_Activity;
import com.jalneno.gr.R;

public class UserAccountSplashScreen implements ReadyCallback {
    final UserAccount_Activity activity;

    public UserAccountSplashScreen(final UserAccount_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.setContentView(R.layout.splash);
        // The splash layout must be set first, because findViewById only finds views in the
        // current content view.
        UserAccount_Activity.setMessageView(activity, (TextView) activity.findViewById(ViewIds.splashtext));
        // Applying theme to views
        AppUtils.applyTheme(activity);
        UserAccount_Activity.setMessageText(activity, "L_Loading_Text").setTextColor(CmapApplication.hintColor);

    }
}
