/*
 * Builds an error popup with a message, an OK button and, when details text exists, a details
 * button; closing it can lead to a password change. The constructor turns null strings into empty
 * ones, inflates the layout, fills the views and then creates an inner AlertDialog around that
 * same view. The show and dismiss methods work on that inner dialog, not on this object.
 * ErrorDetailsListener and ErrorOkListener use the details button's enabled state as the shared
 * sign that details are on screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mc.bluewave.cmap.activities.Splash;
import mc.bluewave.cmap.activities.UserAccount_Activity;
import mc.bluewave.cmap.ui.StyledButton;
import com.jalneno.gr.R;

public class ErrorDialog extends AlertDialog {
    private StyledButton okButton;
    private AlertDialog dialog;
    private TextView messageView;
    private AppPreferences session;
    private View view;

    public String details = "";
    public String message = "";
    public String userName = "";
    public String title;
    Context context;

    StyledButton detailsButton;

    public ErrorDialog(Context pContext, AppPreferences pSession, String theUserName, String theTitle, String theMessage, String theDetails) {
        super(pContext);
        try {
            context = pContext;
            userName = theUserName;
            title = AppUtils.nullToEmpty(theTitle);
            message = AppUtils.nullToEmpty(theMessage);
            details = AppUtils.nullToEmpty(theDetails);
            // A null session falls back to AppPreferences.getInstance for this context.
            session = pSession == null ? AppPreferences.getInstance(context) : pSession;
            session.getApplicationConfig();
            // Inflated without a parent, so the view is attached only when the inner dialog takes
            // it with setView.
            view = LayoutInflater.from(context).inflate(R.layout.error_dialog, null);
            // The views are filled first, and buildDialog then wraps this same populated view.
            setupViews();

            buildDialog();
        } catch (Exception e) {

        }
    }

    private void buildDialog() {
        // Theme_DeviceDefault exists from API 14 (ICE_CREAM_SANDWICH), so older devices get
        // Theme_Black instead.
        dialog = new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_Black).setView(view).setCancelable(true).create();

        // Sets a fully transparent color on the window of this outer object, not on the inner
        // dialog that is actually shown.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The title was already turned from null into empty, so equals is enough here; an empty
        // title sets neither a title nor the alert icon.
        if (!title.equals("")) {
            dialog.setTitle(title);

            dialog.setIcon(android.R.drawable.ic_dialog_alert);

        }
    }

    private void setupViews() {
        ViewStyler.setBackgroundColorFromConfig(session, view.findViewById(ViewIds.error));
        messageView = (TextView) view.findViewById(ViewIds.message);
        messageView.setTextColor(CmapApplication.applicationConfig.getFontColor());
        // The main message is shown first; the details button can replace it, and OK can bring it
        // back.
        showMessage(message);

        okButton = (StyledButton) view.findViewById(ViewIds.ok);
        okButton.setText(context.getString(android.R.string.ok));
        okButton.setOnClickListener(new ErrorOkListener(this));

        setupDetailsButton();
    }


    /**
     * Runs right away and opens the password change screen only when the user's MustChangePassword
     * flag is set; ErrorOkListener calls it after dismissing.
     */
    final void forcePasswordChange() {
        if (AppUtils.getUserFlag(userName, "MustChangePassword", true)) {

            AppUtils.openPasswordChange(context, false, true);
        }

    }

    /**
     * The button becomes visible only when there is details text and the host is neither
     * UserAccount_Activity nor Splash. In every other case detailsButton stays null, which is why
     * ErrorOkListener checks it for null.
     */
    private void setupDetailsButton() {
        if (!AppUtils.isNullOrEmpty(details)) {
            if (!(context instanceof UserAccount_Activity) && !(context instanceof Splash)) {
                detailsButton = (StyledButton) view.findViewById(ViewIds.details);
                detailsButton.setText(AppUtils.getLabel(context, session, "L_DetailsErrorBt_Text"));
                detailsButton.setOnClickListener(new ErrorDetailsListener(this));
                detailsButton.setVisibility(View.VISIBLE);
            }

        }
    }

    public void showMessage(String msg) {
        messageView.setText(msg);
    }

    /**
     * Uses the same flag test as forcePasswordChange, but posts PasswordChangeTask 1000 ms later
     * on a Handler for the calling thread's looper. It returns true when the task was scheduled
     * and false otherwise.
     */
    public boolean scheduleForcePasswordChange() {
        boolean response = true;
        if (AppUtils.getUserFlag(userName, "MustChangePassword", true)) {
            new Handler().postDelayed(new PasswordChangeTask(this), 1000);
        } else {
            response = false;
        }
        return response;
    }

    @Override
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Log.e("error", "", e);
        }
    }

    @Override
    public void show() {
        try {
            if (context != null) {
                // The cast means a non-Activity context throws ClassCastException, which the catch
                // below logs; a finishing Activity gets no dialog.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                    ViewStyler.styleDialog(context, dialog, true, true);
                }
            }


        } catch (Exception e) {
            Log.e("error", "", e);
        }

    }

}
