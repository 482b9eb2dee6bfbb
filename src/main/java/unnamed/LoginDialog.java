/*
 * Builds and at once shows a login popup with two modes: sign-in with login and password, or
 * password change with old, new and confirm fields. The constructor inflates and themes the
 * layout. bindViews then fills labels from localized keys for the chosen mode, and buildDialog
 * creates the inner AlertDialog and shows it. Callers read the entered text through getLogin,
 * getPassword and getConfirmPassword, and drive the popup with showError, reset, hideDialog,
 * showDialog and dismissDialog. The session is shared with SavePasswordListener, which stores the
 * stay-connected choice in it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.text.InputType;

import mc.bluewave.cmap.ui.StyledButton;
import com.jalneno.gr.R;

public class LoginDialog {
    private AlertDialog dialog;

    private EditText loginField;
    private EditText passwordField;
    private EditText confirmField;

    private TextView loginLabel;
    private TextView passwordLabel;
    private TextView messageView;
    private TextView passwordPolicyView;
    private TextView confirmPasswordLabel;

    private StyledButton signInButton;

    private Context context;
    AppPreferences session;
    /**
     * Added after every field label, so a label "Login" becomes "Login : (*)".
     */
    private String labelSuffix = " : (*)";


    public LoginDialog(Context activity, AppPreferences session, String title, String message, boolean mustChangePassword, boolean hidePasswordHiddenPref) {

        try {
            context = activity;
            this.session = session;
            // There is no fallback here as in the other dialogs: a null session throws at this
            // point, the catch swallows it and no dialog is built.
            session.getApplicationConfig();

            buildDialog(inflateLoginView(context), title, message, mustChangePassword, hidePasswordHiddenPref);
        } catch (Exception e) {

        }
    }


    /**
     * Returns null if inflation or theming fails, and buildDialog then creates no dialog at all.
     */
    private View inflateLoginView(Context context) {
        try {
            View v = LayoutInflater.from(context).inflate(R.layout.authentification, null);
            applyTheme(v.findViewById(ViewIds.auth));
            return v;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any TextView, which includes EditText and CheckBox, gets the configured font color; any
     * other view gets the configured background color.
     */
    private void applyTheme(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(CmapApplication.applicationConfig.getFontColor());
        } else {
            v.setBackgroundColor(CmapApplication.applicationConfig.getBackgroundColor());
        }
    }

    /**
     * theTitle is a label key, resolved through getLabel. The message is also treated as a key
     * inside bindViews.
     */
    private void buildDialog(View loginView, String theTitle, String message, boolean mustChangePassword, boolean hidePasswordHiddenPref) {

        if (loginView != null) {
            bindViews(loginView, message, mustChangePassword, hidePasswordHiddenPref);
            // The theme choice follows the API 14 check. The icon is the pass drawable in change
            // mode and the key drawable in sign-in mode.
            dialog = new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_Black).setTitle(AppUtils.getLabel(context, session, theTitle)).setView(loginView)
                    .setIcon(mustChangePassword ? R.drawable.pass : R.drawable.key).setCancelable(true).create();

            // Showing happens at the end of construction, so creating a LoginDialog puts it on
            // screen.
            showDialog();
        }
    }

    private void bindViews(View loginView, String message, boolean mustChangePassword, boolean hidePasswordHiddenPref) {
        setLoginLabel((TextView) loginView.findViewById(ViewIds.loggin_text));
        applyTheme(getLoginLabel());
        setLoginField((EditText) loginView.findViewById(ViewIds.loggin));

        setPasswordLabel((TextView) loginView.findViewById(ViewIds.passwd_text));
        applyTheme(getPasswordLabel());
        setPasswordField((EditText) loginView.findViewById(ViewIds.passwd));

        // The policy text and the confirm field exist only in change mode. In sign-in mode
        // confirmField and confirmPasswordLabel stay null, so getConfirmPassword works only in
        // change mode.
        if (mustChangePassword) {
            setupPasswordPolicy(loginView);
            setupConfirmPassword(loginView);
        }

        messageView = (TextView) loginView.findViewById(ViewIds.message);
        applyTheme(messageView);
        setSignInButton((StyledButton) loginView.findViewById(ViewIds.Signin));


        if (mustChangePassword) {

            // In change mode the login field holds the old password and the password field holds
            // the new one.
            getLoginLabel().setText(AppUtils.getLabel(context, session, "L_OldPass_Text") + labelSuffix);
            getPasswordLabel().setText(AppUtils.getLabel(context, session, "L_NewPass_Text") + labelSuffix);
            messageView.setText(AppUtils.getLabel(context, session, message));
            getConfirmPasswordLabel().setText(AppUtils.getLabel(context, session, "L_Confirm_NewPass_Text") + labelSuffix);
            getSignInButton().setText(" " + AppUtils.getLabel(context, session, "L_Save_Text") + " ");
            // The login field carries the old password here, so it is masked, typed as a password
            // and has suggestions turned off.
            getLoginField().setTransformationMethod(PasswordTransformationMethod.getInstance());
            getLoginField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            getLoginField().requestFocus();


        } else {

            getLoginLabel().setText(AppUtils.getLabel(context, session, "L_Loggin_Text") + labelSuffix);
            getPasswordLabel().setText(AppUtils.getLabel(context, session, "L_Password_Text") + labelSuffix);
            messageView.setText(AppUtils.getLabel(context, session, message));
            getSignInButton().setText(AppUtils.getLabel(context, session, "L_ConnectB_Text"));
            // The value from ensureStayConnected sets the starting state of the save-password
            // checkbox.
            boolean wantToStayConnected = session.ensureStayConnected();
            // The checkbox appears only when the caller does not ask to hide it and the config
            // turns password saving on.
            if (!hidePasswordHiddenPref && CmapApplication.applicationConfig.isActivateSavePassword()) {
                setupSavePasswordCheckbox(loginView, wantToStayConnected);

            }
            if (!CmapApplication.applicationConfig.isHiddenLostPasswordButton()) {
                setupLostPasswordButton(loginView);
            }
            String lastUsedLogin = session.getLogin();
            // A stored login is filled in unless it is empty or "anonymous" in any letter case.
            // Focus then goes to the password field, since the login is already filled.
            if (!AppUtils.isNullOrEmpty(lastUsedLogin) && !lastUsedLogin.equalsIgnoreCase("anonymous")) {
                getLoginField().setText(lastUsedLogin);
                getPasswordField().requestFocus();
            } else {
                getLoginField().requestFocus();
            }
        }

    }

    private void setupSavePasswordCheckbox(View v, boolean preferConnected) {
        CheckBox v2 = (CheckBox) v.findViewById(ViewIds.savepasseword);

        applyTheme(v2);
        String securedChkMsg = AppUtils.getLabel(context, session, "L_RegisterAccountsTitle_Text");
        // The label is shown in italics; a null or empty label leaves only the tags, so the box
        // shows no text.
        v2.setText(Html.fromHtml("<i>" + (AppUtils.isNullOrEmpty(securedChkMsg) ? "" : securedChkMsg) + "</i> "));
        v2.setChecked(preferConnected);
        v2.setOnCheckedChangeListener(new SavePasswordListener(this));
        v2.setVisibility(View.VISIBLE);

    }

    /**
     * The policy shows only when the session returns a non-empty policy. Because it is parsed as
     * HTML, any tags in the policy string take effect.
     */
    private void setupPasswordPolicy(View loginView) {
        passwordPolicyView = (TextView) loginView.findViewById(ViewIds.passwd_policy_text);
        if (!session.getPasswordPolicy().equals("")) {
            String passwordPolicyfromHtml = "<i>" + session.getPasswordPolicy() + "</i>";
            passwordPolicyView.setText(Html.fromHtml(passwordPolicyfromHtml));
            applyTheme(passwordPolicyView);
            passwordPolicyView.setVisibility(View.VISIBLE);

        }
    }

    private void setupConfirmPassword(View loginView) {
        setConfirmPasswordLabel((TextView) loginView.findViewById(ViewIds.confirm_passwd_text));
        applyTheme(getConfirmPasswordLabel());
        getConfirmPasswordLabel().setVisibility(View.VISIBLE);
        setConfirmField((EditText) loginView.findViewById(ViewIds.confirm));
        getConfirmField().setVisibility(View.VISIBLE);
    }

    /**
     * The button is made visible whenever the config does not hide it; an empty label keeps the
     * text the layout gives it.
     */
    private void setupLostPasswordButton(View loginView) {
        StyledButton lostButton = (StyledButton) loginView.findViewById(ViewIds.lostpass);
        if (!AppUtils.isNullOrEmpty(AppUtils.getLabel(context, session, "L_LostPassword_BT_Text"))) {
            lostButton.setText(AppUtils.getLabel(context, session, "L_LostPassword_BT_Text"));
        }
        lostButton.setVisibility(View.VISIBLE);
    }


    /**
     * In change mode this returns the old password typed into the login field.
     */
    public String getLogin() {
        return getLoginField().getText().toString();

    }


    /**
     * A null listener makes the dialog non-cancelable. A non-null one is attached only while the
     * dialog is showing; otherwise nothing is set.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (cancelListener == null) {
            dialog.setCancelable(false);

        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.setOnCancelListener(cancelListener);

            }
        }
    }


    public void setPasswordField(EditText passwordField) {
        this.passwordField = passwordField;
    }

    public void setConfirmPasswordLabel(TextView confirmPasswordLabel) {
        this.confirmPasswordLabel = confirmPasswordLabel;
    }

    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * Shows the message, empties both fields and moves focus back to the login field.
     */
    public void showError(String msg) {
        setMessage(msg);
        //Clear fields
        getLoginField().setText("");
        getLoginField().requestFocus();
        getPasswordField().setText("");
    }


    public void setSignInButton(StyledButton button2) {
        this.signInButton = button2;
    }

    public String getPassword() {
        return getPasswordField().getText().toString();
    }

    public void setLoginField(EditText loginField) {
        this.loginField = loginField;
    }


    public void setLoginLabel(TextView loginLabel) {
        this.loginLabel = loginLabel;
    }

    public String getConfirmPassword() {
        return getConfirmField().getText().toString();
    }

    public void setConfirmField(EditText confirmField) {
        this.confirmField = confirmField;
    }


    public void setPasswordLabel(TextView passwordLabel) {
        this.passwordLabel = passwordLabel;
    }


    public StyledButton getSignInButton() {
        return signInButton;
    }


    /**
     * Hides the dialog without dismissing it, so showDialog can bring back the same instance; the
     * keyboard is asked to stay hidden.
     */
    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.hide();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }


    /**
     * Also used to bring the dialog back after hideDialog. The soft keyboard is asked to stay
     * visible, and exceptions are swallowed.
     */
    public void showDialog() {
        try {
            dialog.show();
            ViewStyler.styleDialog(context, dialog, true, true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {

        }

    }

    public void dismissDialog() {
        dialog.dismiss();
    }


    public EditText getPasswordField() {
        return passwordField;
    }

    public EditText getLoginField() {
        return loginField;
    }


    public TextView getConfirmPasswordLabel() {
        return confirmPasswordLabel;
    }

    public EditText getConfirmField() {
        return confirmField;
    }

    public TextView getLoginLabel() {
        return loginLabel;
    }

    public TextView getPasswordLabel() {
        return passwordLabel;
    }


    public void reset(String loggin) {
        // Null or "anonymous" in any letter case leaves the login field empty; any other value is
        // filled in as given.
        getLoginField().setText(loggin != null && !loggin.equalsIgnoreCase("anonymous") ? loggin : "");
        getPasswordField().setText("");
        // The message line goes back to the L_ConnectB_Text label.
        messageView.setText(AppUtils.getLabel(context, session, "L_ConnectB_Text"));
        if (loggin != null && !loggin.equals("")) {
            getPasswordField().requestFocus();
        } else {
            getLoginField().requestFocus();
        }

    }

}
