/*
 * Runs app start-up: loads stored settings and the application config, then requests the config
 * from domainUrl, or, when no domain is known, starts an activity for a result whose label and url
 * extras supply baseUrl and domainUrl before fetching. The server reply in onMessage chooses
 * between retrying, resetting and restarting the app, opening the update page, or proceeding.
 * Proceeding applies the config, reloads catalogs, compares the form tokens captured at start with
 * the current config, and opens the account activity or just fades out, finishing either way.
 * Failure paths show a connection error and either finish or ask again for a server address.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.HandlerFactory;
import unnamed.ItemCache;
import unnamed.MessageListener;
import unnamed.PushRegistrar;
import unnamed.StartManagerRunnable;
import unnamed.ViewIds;
import unnamed.WebCacheManager;
import com.jalneno.gr.R;
import unnamed.NetworkUtils;

public class StartManager extends Activity implements MessageListener {
	/**
	 * Request code shared by requestServerUrl and onActivityResult to recognize the server address
	 * result.
	 */
	private static int requestCode = 1;
	private BackgroundWorker worker;
	private AppPreferences session;
	private ItemCache dataStore;
	private View splashView;
	private ProgressBar progressBar;
	private TextView splashText;
	private Handler handler;
	private NetworkUtils connector;
	/**
	 * Read from the stored config in initValues, before any fetch, so checkTokens can compare them
	 * with the config in effect afterwards.
	 */
	private String formTokenName, formTokenValue;
	private boolean tokenChanged = false;

	/**
	 * Static bridges letting code outside the class run these private steps on a given instance.
	 */
	public static void callProceedAfterInit(StartManager manager) {
		manager.proceedAfterInit();
	}

	public static void callHandleInitFailure(StartManager manager) {
		manager.handleInitFailure();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during start-up is only logged; nothing here finishes the activity in that
		// case.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setupViews();
			initValues();
			if (!AppUtils.isNullOrEmpty(CmapApplication.domainUrl)) {
				fetchConfig();
			} else {
				requestServerUrl();
			}
		} catch (Exception ex) {
			Log.e("[Start Manager]", "err-> ", ex);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (progressBar != null && progressBar.isShown()) {
			AppUtils.refreshLayout(this);
		}
	}

	// initialize components
	private void setupViews() {
		setContentView(R.layout.splash);
		splashView = findViewById(ViewIds.splash);
		splashText = (TextView) findViewById(ViewIds.splashtext);
		progressBar = (ProgressBar) findViewById(ViewIds.progressbar);
	}

	// Continue to the account activity once the application config is available
	private void proceedAfterInit() {
		// Without a config the start counts as failed. With one, the config is applied, cached
		// credentials are copied from the session, catalogs reloaded and tokens checked before
		// choosing where to go.
		if (session.getApplicationConfig() != null) {
			session.applyApplicationConfig();
			showLoadingUi();
			storeSessionState();
			initDataStore();
			checkTokens();
			// A true Push extra marks the launch as coming from a notification; false or absent
			// leaves the flag as it was.
			if (AppUtils.hasLaunchExtras(getIntent())) {
				boolean push = getIntent().getExtras().getBoolean("Push", false);
				if (push)
					CmapApplication.launchedFromPush = true;
			}
			// The account screen is opened when this is the task root, when versionUpgraded or
			// reloadRequired is set, or when the form token changed. Otherwise this screen just fades
			// out over the existing task.
			if (isTaskRoot() || CmapApplication.versionUpgraded || CmapApplication.reloadRequired || tokenChanged) {
				Intent intent = buildAccountIntent();
				AppUtils.launchIntent(this, intent);
			} else {
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			// Finishes in both branches, so this screen is not kept after a successful start.
			finish();
		} else {
			handleInitFailure();
		}
	}

	private void resetApplication() {
		AppUtils.resetCatalogs(this, session, dataStore);
		AppUtils.clearSessionState(this, session);
	}

	private void storeSessionState() {
		CmapApplication.storedLogin = session.getLogin();
		CmapApplication.storedPassword = session.getPassword();
	}

	private void initDataStore() {
		dataStore.reloadCatalogs();
		session.setDataChanged(false);
		AppUtils.logWarning("[Data]", "INIT -- " + AppUtils.toDisplayString(CmapApplication.mobilityCatalog));
	}

	// Flag a missing or changed form token against the current application config
	private void checkTokens() {
		// Missing stored tokens always count as changed. With both present, a difference in name
		// or value against applicationConfig counts, and a null applicationConfig flags nothing.
		// Example: stored name f and value 1 against current f and 2 sets tokenChanged, which
		// forces the account screen even when this is not the task root.
		if (AppUtils.isNullOrEmpty(formTokenName) || AppUtils.isNullOrEmpty(formTokenValue)) {
			tokenChanged = true;
		} else if (CmapApplication.applicationConfig != null) {
			if (formTokenName.equals(CmapApplication.applicationConfig.getFormTokenName())
					&& formTokenValue.equals(CmapApplication.applicationConfig.getFormTokenValue())) {
			} else {
				tokenChanged = true;
			}
		}
	}

	// Build the account activity intent, forwarding the launch flags
	private Intent buildAccountIntent() {
		// Only these six boolean flags are copied; an absent flag becomes false, so when the
		// launch had extras all six are present.
		Intent intent = new Intent(this, UserAccount_Activity.class);
		try {
			Bundle bnds = getIntent().getExtras();
			if (bnds != null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("session_expired", bnds.getBoolean("session_expired", false));
				bundle.putBoolean("Push", bnds.getBoolean("Push", false));
				bundle.putBoolean("finish", bnds.getBoolean("finish", false));
				bundle.putBoolean("LogIn", bnds.getBoolean("LogIn", false));
				bundle.putBoolean("LogOutPublic", bnds.getBoolean("LogOutPublic", false));
				bundle.putBoolean("Item_Auth", bnds.getBoolean("Item_Auth", false));
				intent.putExtras(bundle);
			}
		} catch (Exception ex) {
		}
		return intent;
	}

	// Initialize session data and check for push intent
	private void initValues() {
		session = AppPreferences.getInstance(this);
		dataStore = new ItemCache(this);
		session.getSettings();
		session.loadApplicationConfig();
		if (session.getApplicationConfig() != null) {
			formTokenName = session.getApplicationConfig().getFormTokenName();
			formTokenValue = session.getApplicationConfig().getFormTokenValue();
		}
		// Cached credentials are cleared before the config arrives; storeSessionState refills them
		// from the session on success.
		CmapApplication.storedLogin = null;
		CmapApplication.storedPassword = null;
		// Launch extras go to the session bundle handler; otherwise the auth result handler runs.
		if (AppUtils.hasLaunchExtras(getIntent())) {
			PushRegistrar.handleSessionBundle(this, session, getIntent().getExtras());
		} else {
			PushRegistrar.handleAuthResult(this, session);
		}
		// These flags are reset on every start before the config request is made.
		CmapApplication.reloadRequired = false;
		CmapApplication.webCacheCancelled = false;
		WebCacheManager.isDownloading = false;
		AppUtils.logWarning("[Init Values]", "done");
	}

	private void handleInitFailure() {
		AppUtils.showConnectionError(this, session);
		// A null session or a stored base URL ends the screen; only a session without a base URL
		// asks for a server address again.
		if (session == null || !AppUtils.isNullOrEmpty(session.getBaseUrl())) {
			finish();
		} else {
			requestServerUrl();
		}
	}

	// Create message handler if absent
	private Handler getHandler() {
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	/******* METHODS FOR CALLING SERVER *************/
	protected void retryConnection() {
		showLoadingUi();
		session.getApplicationConfig();
		// The StartManagerRunnable is posted 500 ms later on a new Handler bound to the current
		// thread's looper, not on the handler field.
		new Handler().postDelayed(new StartManagerRunnable(this), 500L);
	}

	private void fetchConfig() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingUi();
			if (connector == null) connector = new NetworkUtils(this);
			// Config request with no form body; the worker is kept so onMessage can tell whether
			// it was interrupted.
			worker = connector.executeRequest(getHandler(), "Config", CmapApplication.domainUrl + "MobilityConfig.asp", null, null, null);
		} else {
			// Without a network the progress bar is hidden and any previous worker stopped before
			// the delayed retry.
			progressBar.setVisibility(View.GONE);
			AppUtils.stopWorker(worker);
			retryConnection();
		}
	}

	private void showLoadingUi() {
		splashText.setTextColor(CmapApplication.hintColor);
		splashText.setText(AppUtils.localize(this, session, "L_Initializing_Text"));
		splashText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		AppUtils.refreshLayout(this);
	}

	@Override
	public void onMessage(Message msg) {
		if (worker != null && !worker.isInterrupted()) {
			String response = msg.getData().getString("RESPONSE");
			AppUtils.logWithLevel("[Application_Config Response]", "" + response, Log.INFO);
			// Reply codes are compared ignoring case. CONN_KO retries only when this is the task
			// root and otherwise takes the failure path; any reply not matched, including a normal
			// config reply, proceeds.
			if (response.equalsIgnoreCase("CONN_KO")) {
				if (isTaskRoot()) {
					retryConnection();
				} else {
					handleInitFailure();
				}
			} else if (response.equalsIgnoreCase("_ResetApp")) {
				resetApplication();
				AppUtils.restartApp(this);
			} else if (response.equalsIgnoreCase("_UpdateVersion")) {
				finish();
				AppUtils.openUpdatePage(this);
			} else {
				proceedAfterInit();
			}
		} else {
			AppUtils.logWarning("[Application_Config Response]", "Worker Interrupted !!");
		}
	}

	private void requestServerUrl() {
		CmapApplication.licenses = null;
		// licenses is cleared in either case; the address activity starts only with a network and
		// a non-empty cacheKey.
		if (NetworkUtils.isNetworkAvailable(this) && !AppUtils.isNullOrEmpty(CmapApplication.cacheKey)) {
			AppUtils.startForResult(this, requestCode);
		} else {
			AppUtils.showConnectionError(this, session);
			progressBar.setVisibility(View.GONE);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int pos, int rc, Intent rs) {
		if (pos == requestCode) {
			if (rc == RESULT_OK) {
				CmapApplication.baseUrl = rs.getStringExtra("label");
				CmapApplication.domainUrl = rs.getStringExtra("url");
				if (!AppUtils.isNullOrEmpty(CmapApplication.domainUrl)) {
					if (!AppUtils.isNullOrEmpty(CmapApplication.baseUrl)) {
						AppUtils.showMessage(getApplicationContext(), CmapApplication.baseUrl);
					}
					fetchConfig();
				} else {
					AppUtils.showConnectionError(this, session);
					finish();
				}
			} else {
				if (rc != RESULT_CANCELED) {
					AppUtils.showConnectionError(this, session);
				}
				finish();
			}
		} else {
			super.onActivityResult(pos, rc, rs);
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
		AppUtils.logDebug("[Manager]", "finished!");
		// Session cleanup runs only when this was the task root and applicationConfig is still
		// null.
		if (isTaskRoot()) {
			if (CmapApplication.applicationConfig == null)
				AppUtils.cleanupSession(this, session);
		}
	}

}
