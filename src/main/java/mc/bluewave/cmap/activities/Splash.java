/*
 * Shows the splash layout and, when launched with the password extra, a password change dialog
 * whose fields are checked locally and then posted as a ChangePass form request; otherwise it only
 * shows a loading caption. The wantChange flag from the launching intent picks the voluntary or
 * forced variant: it selects the cmd value, the reset prompt, whether the old password is compared
 * to the cached one, and whether a confirmation appears on success. Server replies reach
 * onMessage, which dismisses the wait dialog and then finishes, resends, or clears the form for
 * another try. Any pause finishes the activity, and onDestroy stops the worker and clears
 * productConfig and loginName.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.NameValuePair;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.ErrorDialog;
import unnamed.HandlerFactory;
import unnamed.LoadingDialog;
import unnamed.LoginDialog;
import unnamed.MessageListener;
import unnamed.SplashCancelListener;
import unnamed.SplashRetryListener;
import unnamed.ViewIds;
import com.jalneno.gr.R;
import unnamed.NetworkUtils;

public class Splash extends Activity implements MessageListener {
	private AppPreferences session;
	private TextView splashText;
	private View splashView;
	private ProgressBar progressBar;
	private LoadingDialog waitDialog;
	private LoginDialog passwordForm;
	/**
	 * Defaults to true; showPasswordChange overwrites it from the wantchange extra, and a missing
	 * extra also gives true.
	 */
	private boolean wantChange = true;
	private BackgroundWorker worker = null;
	private Handler handler;
	private NetworkUtils connector;
	/**
	 * Reused across sends: buildRequestParams clears and refills this one list rather than making
	 * a new one.
	 */
	private ArrayList<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = AppPreferences.getInstance(this);
		// An invalid session restarts the app and returns before any layout is set, so no view
		// field is ever assigned in that case.
		if (!AppUtils.isSessionValid(session)) {
			AppUtils.restartApp(this);
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// A launch whose extras carry a true hasFocus or finish flag closes this screen at once,
		// before initViews runs.
		if (getIntent().getExtras() != null && (getIntent().getBooleanExtra("hasFocus", false) || getIntent().getBooleanExtra("finish", false))) {
			finish();
			return;
		}
		initViews();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (progressBar != null && progressBar.isShown()) {
			AppUtils.refreshLayout(this);
		}
	}

	private void initViews() {
		splashView = findViewById(ViewIds.splash);
		splashText = (TextView) findViewById(ViewIds.splashtext);
		progressBar = (ProgressBar) findViewById(ViewIds.progressbar);
		boolean mode = getIntent().getBooleanExtra("password", false);
		if (mode) {
			showPasswordChange();
		} else {
			showLoading();
		}
		AppUtils.refreshLayout(this);
	}

	private void showPasswordChange() {
		wantChange = getIntent().getBooleanExtra("wantchange", true);
		setupForm();
		// A pending productConfig is shown once in an error dialog built from its details, then
		// cleared so a later call cannot show it again.
		if (CmapApplication.productConfig != null) {
			new ErrorDialog(this, session, "", "", CmapApplication.productConfig.details, "").show();
			CmapApplication.productConfig = null;
		}
	}

	/**
	 * Called only after a successful change under classicAuth; pairs the current loginName with
	 * the form's new password before calling saveCredentials.
	 */
	private void applyNewPassword() {
		// Cache new password
		CmapApplication.storedLogin = CmapApplication.loginName;
		CmapApplication.storedPassword = passwordForm.getPassword();
		session.saveCredentials();
	}

	private void hideProgress() {
		try {
			progressBar.setVisibility(View.GONE);
			splashText.setVisibility(View.GONE);
		} catch (Exception ex) {
		}
	}

	private void showLoading() {
		try {
			splashText.setText(AppUtils.localize(this, session, "L_Loading_Text"));
			splashText.setTextColor(CmapApplication.hintColor);
		} catch (Exception ex) {
		}
	}

	/**
	 * The progress views are hidden first. The dialog is built only on the first call, with cancel
	 * and sign-in wired to the Splash listeners; later calls just show the existing dialog again.
	 */
	private void setupForm() {
		hideProgress();
		if (passwordForm == null) {
			passwordForm = new LoginDialog(this, session, wantChange ? "L_MustChangePass_Title_Text" : "L_MustChangePass_Title_Text",
					"L_ChangePass_Msg_Text", true, false);
			passwordForm.setOnCancelListener(new SplashCancelListener(this));
			passwordForm.getSignInButton().setOnClickListener(new SplashRetryListener(this));
		} else {
			passwordForm.showDialog();
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each setting a localized message: any
	 * empty field; then confirm differing from new, which clears the confirm field; then, for a
	 * voluntary change with a cached password, an old value that differs from it, which clears the
	 * login field. Example: old a, new b, confirm c fails on the second check; with a forced
	 * change or no cached password the old value is never compared.
	 */
	private boolean validateInput(String oldPassword, String newPassword, String confirmPassword) {
		boolean result = false;
		if (AppUtils.isNullOrEmpty(oldPassword) || AppUtils.isNullOrEmpty(newPassword) || AppUtils.isNullOrEmpty(confirmPassword)) {
			passwordForm.setMessage(AppUtils.localize(this, session, "L_Required_Text"));
		} else if (!confirmPassword.equals(newPassword)) {
			passwordForm.setMessage(AppUtils.localize(this, session, "L_PwdConfirmError_Text"));
			passwordForm.getConfirmField().setText("");
			passwordForm.getConfirmField().requestFocus();
		} else if (wantChange && !AppUtils.isNullOrEmpty(CmapApplication.storedPassword) && !oldPassword.equals(CmapApplication.storedPassword)) {
			passwordForm.setMessage(AppUtils.localize(this, session, "L_OldPwdError_Text"));
			passwordForm.getLoginField().setText("");
			passwordForm.getLoginField().requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	private ArrayList<NameValuePair> buildRequestParams() {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		} else {
			params.clear();
		}
		params.add(new NameValuePair("cmd", wantChange ? "wantchangepassword" : "mustchangepassword"));
		// Login is sent only under classicAuth and when loginName is non-empty.
		if (CmapApplication.classicAuth && !AppUtils.isNullOrEmpty(CmapApplication.loginName)) {
			params.add(new NameValuePair("Login", CmapApplication.loginName));
		}
		// OldPassword is read from the form's login field, the same value validateInput compares
		// with the cached password.
		params.add(new NameValuePair("OldPassword", passwordForm.getLogin()));
		params.add(new NameValuePair("NewPassword", passwordForm.getPassword()));
		params.add(new NameValuePair("ConfirmPassword", passwordForm.getConfirmPassword()));
		return params;
	}

	/**
	 * Created lazily with this activity as listener; onDestroy drops its pending messages and
	 * nulls it.
	 */
	private Handler getHandler() {
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	protected void resetFields() {
		passwordForm.getLoginField().setText("");
		passwordForm.getLoginField().requestFocus();
		passwordForm.getPasswordField().setText("");
		passwordForm.getConfirmField().setText("");
		// The prompt text goes back to the voluntary or forced wording according to wantChange.
		passwordForm.setMessage(AppUtils.localize(this, session, wantChange ? "L_ChangePass_Msg_Text" : "L_MustChangePass_Msg_Text"));
	}

	protected void showWaitDialog() {
		waitDialog = new LoadingDialog(this, session);
		waitDialog.show();
	}

	protected void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	/**
	 * On success the cached credentials are updated only when classicAuth is set, and the
	 * confirmation message appears only for a forced change.
	 */
	protected void onChangeSuccess() {
		if (CmapApplication.classicAuth) {
			applyNewPassword();
		}
		if (!wantChange) {
			AppUtils.showPasswordChanged(this);
		}
		finish();
	}

	/**
	 * With no network a localized message is shown and the activity finishes. Otherwise nothing is
	 * sent unless validateInput passes; then the wait dialog opens and the request goes to
	 * domainUrl plus MobilityProvider.asp, keeping the worker so onMessage can check it.
	 */
	public void sendPasswordChange() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			try {
				if (validateInput(passwordForm.getLogin(), passwordForm.getPassword(), passwordForm.getConfirmPassword())) {
					showWaitDialog();
					if (connector == null) connector = new NetworkUtils(this);
					worker = connector.executeRequest(getHandler(), "ChangePass", CmapApplication.domainUrl + "MobilityProvider.asp", connector.buildFormBody("ChangePass", buildRequestParams()), null, null);
				}
			} catch (Exception ex) {
			}
		} else {
			AppUtils.showMessage(this, AppUtils.localize(this, session, "L_No_Conn_Text"));
			finish();
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Replies are ignored, with only a warning, when no worker was started or it has been
		// interrupted.
		if (worker != null && !worker.isInterrupted()) {
			String response = msg.getData().getString("RESPONSE");
			AppUtils.logDebug("[Change PWD Response]", ": " + response);
			dismissWaitDialog();
			// Matching is by substring, so any reply containing OK counts as success. SESSION_NEXT
			// resends the current form; a plain SESSION reply in any case only dismisses the wait
			// dialog; every other reply shows the failure message, clears the fields and offers a
			// retry.
			if (response.contains("OK")) {
				onChangeSuccess();
			} else if (response.equalsIgnoreCase("SESSION_NEXT")) {
				sendPasswordChange();
			} else if (!response.equalsIgnoreCase("SESSION")) {
				AppUtils.showMessage(this, AppUtils.localize(this, session, "L_ChangePass_KO_Text"));
				resetFields();
				AppUtils.showRetry(this);
			}
		} else {
			AppUtils.logWarning("[Change PWD Response]", "Worker Interrupted !!");
		}
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		AppUtils.stopWorker(worker);
		// Clearing these here means the next Splash starts without a pending productConfig or a
		// loginName.
		CmapApplication.productConfig = null;
		CmapApplication.loginName = "";
		AppUtils.logWithLevel("[Splash]", "Destroyed", Log.DEBUG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		// Finishing on every pause leads to onDestroy, which stops the worker.
		finish();
	}
}
