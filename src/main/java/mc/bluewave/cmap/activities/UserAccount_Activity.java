/*
 * Runs the sign-in screen and decides where the app goes after it. On creation it reads launch
 * flags from the intent, then loads catalog items, authenticates, or picks a startup path from the
 * configured authentication mode. Each request goes out through NetworkUtils with the handler from
 * getHandler, and onMessage routes the reply by the static requestType set just before that
 * request. A successful authentication leads to refreshIfNeeded and then continueFlow, which picks
 * nextIntent and finishes the screen. Credentials, session flags and pending launch data are
 * shared through static fields on CmapApplication.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import com.squareup.okhttp.RequestBody;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.NameValuePair;
import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.ErrorDialog;
import unnamed.HandlerFactory;
import unnamed.ItemCache;
import unnamed.LanguageListParser;
import unnamed.LoginDialog;
import unnamed.MessageListener;
import unnamed.PushHelper;
import unnamed.PushRegistrar;
import unnamed.UserAccountCancelListener;
import unnamed.UserAccountRunnable;
import unnamed.UserAccountSplashScreen;
import unnamed.ViewIds;
import unnamed.ViewStyler;
import unnamed.WebCacheManager;
import com.jalneno.gr.R;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;

/**
 * Receives network replies through MessageListener.onMessage and also serves as the click target
 * for the login dialog buttons, authentificate and lostPassword.
 */
public class UserAccount_Activity extends Activity implements MessageListener
{
	private Handler handler;
	private NetworkUtils dataManager;
	private AppPreferences appConfig;
	private ItemCache loginHelper;

	/**
	 * These defaults hold only until loadAuthConfig overwrites both fields from
	 * CmapApplication.applicationConfig.
	 */
	private String authenticationMode = "public";
	private String authenticationType = "Classic";

	private LoginDialog messageDialog;
	private TextView messageView;

	private boolean sessionExpired = false;
	private boolean fromPush = false;
	private boolean loadUserContext = false;
	private boolean fromSettings = false;
	private boolean itemAuth = false;
	/**
	 * When true, finishWithResult finishes without starting nextIntent. refreshIfNeeded clears it
	 * before reloading catalog items.
	 */
	private boolean finishRequested = false;
	private boolean logIn = false;
	private boolean logOutPublic = false;
	private boolean connectionLost = false;
	/**
	 * Set when a catalog download may still be needed. continueFlow starts that download, and
	 * onCatalogResponse clears the flag so the next pass goes on to the dashboard.
	 */
	private boolean needsRefresh = false;
	/**
	 * While true, handleBack only shows a loading toast. beginLoading sets it and resetView clears
	 * it.
	 */
	private boolean loading = false;

	/**
	 * Built by continueFlow or handlePendingSession and started by finishWithResult. If it is
	 * null, the screen just finishes.
	 */
	private Intent nextIntent = null;
	
	// Request awaiting a response: 0 authentication, 1 catalog download, 2 catalog items
	private static int requestType;

	/**
	 * Holds the last request started, so onDestroy can cancel it.
	 */
	private BackgroundWorker pendingTask;

	/**
	 * The dialog is reset with the stored login, so the user sees the name from the failed
	 * attempt.
	 */
	private void showLoginFailure()
	{
		if (messageDialog == null) {
			createDialog();
		}

		messageDialog.reset(CmapApplication.storedLogin);
		String str = AppUtils.localize(this, appConfig, "L_LogginFail_Text");
		messageDialog.setMessage(str);
		messageDialog.showDialog();
	}

	private void initLayout()
	{
		setContentView(R.layout.auth);
		ViewStyler.setupHeaderLayout(this, appConfig);
		ViewStyler.setBackgroundColorFromConfig(appConfig, findViewById(ViewIds.auth_layout));
	}

	/**
	 * All three branches return false, and onKeyDown passes that value on for the back key.
	 */
	private boolean handleBack()
	{
		if (loading) {
			AppUtils.showToast(this, AppUtils.localize(this, appConfig, "L_Loading_Text"));
			return false;
		}

		if (isTaskRoot()) {
			boolean noTokenRegistered = !PushRegistrar.hasToken(appConfig);
			AppUtils.showExitPrompt(this, appConfig, noTokenRegistered);
			return false;
		}

		finish();
		return false;
	}

	/**
	 * Created lazily. onDestroy clears pending messages and nulls the field, so a later call would
	 * build a new handler.
	 */
	private Handler getHandler()
	{
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	/**
	 * These static accessors give other classes that hold a UserAccount_Activity reference access
	 * to its private members.
	 */
	public static TextView setMessageView(UserAccount_Activity screen, TextView textView)
	{
		screen.messageView = textView;
		return textView;
	}

	public static TextView setMessageText(UserAccount_Activity screen, String key)
	{
		return screen.showMessage(key);
	}

	public static LoginDialog getDialog(UserAccount_Activity screen)
	{
		return screen.messageDialog;
	}

	public static boolean handleBackFor(UserAccount_Activity screen)
	{
		return screen.handleBack();
	}

	public static void continueFlowFor(UserAccount_Activity screen)
	{
		screen.continueFlow();
	}

	/**
	 * The check ignores letter case, so "Anonymous" is also refused. messageDialog must already
	 * exist; authentificate reads from it before calling here.
	 */
	private boolean rejectAnonymous(String login)
	{
		if (login.equalsIgnoreCase("anonymous")) {
			messageDialog.showError(AppUtils.localize(this, appConfig, "L_LogginFail_Text"));
			return true;
		}

		return false;
	}

	/**
	 * messageView is only assigned through setMessageView, so that must run before any call here.
	 */
	private TextView showMessage(String key)
	{
		String text = AppUtils.localize(this, appConfig, key);
		messageView.setText(text);
		return messageView;
	}

	private void initHelpers()
	{
		appConfig.getApplicationConfig();
		loginHelper = new ItemCache(this);
	}

	/**
	 * A missing key reads as false. With no extras at all, every flag keeps its initial false
	 * value.
	 */
	private void readIntentExtras()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			loadUserContext = extras.getBoolean("getUserCxt");
			sessionExpired = extras.getBoolean("session_expired");
			fromPush = extras.getBoolean("Push");
			fromSettings = extras.getBoolean("Settings");
			itemAuth = extras.getBoolean("Item_Auth");
			logIn = extras.getBoolean("LogIn");
			logOutPublic = extras.getBoolean("LogOutPublic");
			finishRequested = extras.getBoolean("finish", false);
		}
	}

	/**
	 * The checks run in a fixed order: public logout first, then login or item authentication,
	 * then the public-mode anonymous case, and finally the remembered-login path.
	 */
	private void decideStartup()
	{
		// This must run before the mode check below; otherwise the "public" default would be
		// tested instead of the configured mode.
		loadAuthConfig();

		if (logOutPublic) {
			autoLogin();
		} else if (logIn || itemAuth) {
			resumeFlow();
		} else {
			boolean needsLogin = true;

			// The comparison ignores case, so a configured "PUBLIC" also leads to anonymous
			// auto-login for an anonymous user.
			if (authenticationMode.equalsIgnoreCase("public")) {
				if (PushRegistrar.isAnonymousUser()) {
					autoLogin();
					needsLogin = false;
				}
			}

			if (needsLogin) {
				rememberedLogin();
			}
		}
	}

	private void loadAuthConfig()
	{
		authenticationMode = CmapApplication.applicationConfig.getAuthenticationMode();
		authenticationType = CmapApplication.applicationConfig.getAuthenticationType();
		PushRegistrar.applyAuthMode(authenticationType);
	}

	private void autoLogin()
	{
		authenticate(true);
	}

	/**
	 * With classic authentication, stored credentials are cleared and the login form is shown.
	 * Otherwise control moves to the web or external screen.
	 */
	private void resumeFlow()
	{
		if (CmapApplication.classicAuth) {
			PushRegistrar.clearCredentials();
			resetView();
		} else {
			fallbackFlow();
		}
	}

	/**
	 * Session flags are saved before leaving. If neither webAuth nor externalAuth is set, no
	 * screen is opened.
	 */
	private void fallbackFlow()
	{
		saveSessionState();

		if (CmapApplication.webAuth) {
			AppUtils.openStartScreen(this, appConfig, true);
		} else if (CmapApplication.externalAuth) {
			AppUtils.openAlternateScreen(this, appConfig, true);
		}
	}

	private void rememberedLogin()
	{
		if (CmapApplication.classicAuth) {
			checkRememberedUser();
		} else if (PushRegistrar.requiresAuthentication(appConfig)) {
			authenticate(false);
		} else {
			fallbackFlow();
		}
	}

	/**
	 * stayConnected defaults to true here, so a silent login needs only a non-blank stored
	 * password.
	 */
	private void checkRememberedUser()
	{
		boolean stayConnected = appConfig.getStayConnected(true);
		AppUtils.logDebug("[RememberUser]", " " + stayConnected);

		if (stayConnected && !AppUtils.isBlank(CmapApplication.storedPassword)) {
			authenticate(false);
		} else {
			resetView();
		}
	}

	private void refreshIfNeeded()
	{
		if (NetworkUtils.isNetworkAvailable(this)) {
			boolean shouldRefresh = shouldRefreshData();
			AppUtils.logMessage("[Data should refresh]", "" + shouldRefresh, Log.DEBUG);

			// After a reload, itemAuth is cleared here, so the continueFlow pass reached through
			// onSessionResponse does not take the logItem branch.
			if (shouldRefresh) {
				finishRequested = false;
				loadCatalogItems();

				if (itemAuth) {
					itemAuth = false;
					CmapApplication.lastTitle = "";
				}
			} else {
				needsRefresh = true;
				continueFlow();
			}
		} else {
			showNoConnection();
		}
	}

	private void continueFlow()
	{
		// The normal exit path runs when connectionEstablished is set, or when the screen was not
		// opened for item authentication, login or public logout. Otherwise a connection result here is
		// treated as a failed authentication.
		if (CmapApplication.connectionEstablished || (!itemAuth && !logIn && !logOutPublic)) {
			// Pruning is skipped after a lost connection; in that case the dashboard is built from
			// the cache as it stands.
			if (!connectionLost) {
				if (loginHelper.hasData()) {
					loginHelper.pruneInvisible();
				}
			}

			if (connectionLost) {
				nextIntent = AppUtils.buildDashboardIntent(this, appConfig, loginHelper);
			} else if (sessionExpired && CmapApplication.connectionEstablished) {
				handlePendingSession();
			} else if (itemAuth) {
				logItem();
			} else {
				// Example: after loadCatalogItems, prepareSessionRetry sets needsRefresh. If
				// isWebCacheEnabled reports false, a download starts with requestType 1.
				// onCatalogResponse then clears needsRefresh and calls continueFlow again, and
				// that pass builds the dashboard intent.
				if (needsRefresh) {
					if (!appConfig.isWebCacheEnabled()) {
						requestType = 1;
						pendingTask = WebCacheManager.startCatalogDownload(getHandler(), this);
						// Returning here skips finishWithResult until the download reply arrives.
						return;
					}
				}
				nextIntent = AppUtils.buildDashboardIntent(this, appConfig, loginHelper);
			}

			refreshPanel();
			finishWithResult();
			// connectionEstablished is cleared only after the result is delivered, so the condition above
			// still sees it during this pass.
			CmapApplication.connectionEstablished = false;
		} else {
			// With a dialog, a connection error is stored in productConfig and the login form is
			// shown again. Without one, the user is logged out and the screen closes.
			if (messageDialog != null) {
				String reason;
				if (NetworkUtils.isNetworkAvailable(this)) {
					reason = "L_ConnectionFail_Text";
				} else {
					reason = "L_No_Conn_Text";
				}

				CmapApplication.productConfig = new ErrorDialog(this, appConfig, "", "",
						AppUtils.localize(this, appConfig, reason), "");
				showAuthFailure();
			} else {
				AppUtils.handleLogout(this, appConfig);
				finish();
			}
		}
	}

	private void saveSessionState()
	{
		try {
			// State is saved only when the intent carried extras. Otherwise savedState keeps
			// whatever it held before.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				CmapApplication.savedState = new Bundle();
				CmapApplication.savedState.putBoolean("session_expired", sessionExpired);
				CmapApplication.savedState.putBoolean("Item_Auth", itemAuth);
				CmapApplication.savedState.putBoolean("Push", fromPush);
				CmapApplication.savedState.putBoolean("finish", finishRequested);
			}
		} catch (Exception e) {
		}
	}

	private void refreshPanel()
	{
		// Notification counts are fetched only for a signed-in, non-anonymous user with a network
		// connection.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (!PushRegistrar.isAnonymousUser()) {
				getDataManager().fetchNotificationCount();
				getDataManager().fetchDocumentNotifications((PullToRefreshScrollView) null, (LoadingDialog) null);
			}
		}
	}

	private NetworkUtils getDataManager()
	{
		if (dataManager == null) {
			dataManager = new NetworkUtils(this);
		}
		return dataManager;
	}

	/**
	 * A refresh is needed when the cache is empty or reloadRequired forces it. A forced refresh also
	 * clears an existing cache first.
	 */
	private boolean shouldRefreshData()
	{
		boolean shouldRefresh = false;
		// The cache state is read before any clearing, so a forced reload of a filled cache still
		// returns true.
		boolean cacheExists = loginHelper.hasData();

		if (cacheExists && CmapApplication.reloadRequired) {
			AppUtils.clearItemCache(loginHelper, false);
		}

		if (CmapApplication.reloadRequired || !cacheExists) {
			shouldRefresh = true;
		}

		return shouldRefresh;
	}

	private void createDialog()
	{
		messageDialog = new LoginDialog(this, appConfig, "L_AuthTitle_Text", "L_AuthDesc_Text", false, itemAuth);
		messageDialog.setOnCancelListener(new UserAccountCancelListener(this));
	}

	/**
	 * The toast appears at once, and UserAccountRunnable runs one second later.
	 */
	private void showNoConnection()
	{
		new Handler().postDelayed(new UserAccountRunnable(this), 1000);
		String msg = AppUtils.localize(this, appConfig, "L_No_Conn_Text");
		AppUtils.showToast(this, msg);
	}

	/**
	 * Pending work is resumed in priority order: a stored launch intent, then a launch context,
	 * then a waiting handler, which gets SESSION_NEXT and is released. sessionRestartAllowed is always
	 * set afterwards.
	 */
	private void handlePendingSession()
	{
		if (CmapApplication.launchIntent != null) {
			// Only this branch sets nextIntent. The other branches leave it null, so
			// finishWithResult just finishes.
			nextIntent = CmapApplication.launchIntent;
			NetworkUtils.clearContexts();
			CmapApplication.sessionResumePending = false;
		} else if (CmapApplication.launchContext != null) {
			CmapApplication.sessionResumePending = true;
			CmapApplication.reportRerunPending = true;
			NetworkUtils.clearContexts();
		} else if (CmapApplication.mainHandler != null) {
			NetworkUtils.sendResponse(CmapApplication.mainHandler, "SESSION_NEXT");
			CmapApplication.mainHandler = null;
		}

		CmapApplication.sessionRestartAllowed = true;
	}

	private void logItem()
	{
		AppUtils.logDebug("[Item]", "Authentication");
	}

	private void finishWithResult()
	{
		// The stored language is applied before leaving, so the next screen opens in it.
		if (CmapApplication.lnKey != null) {
			LanguageListParser.applyLanguage(this, appConfig, CmapApplication.lnKey.getCCO_ID());
		}

		// A missing nextIntent is recorded as a finish request.
		if (finishRequested || nextIntent == null) {
			finishRequested = true;
			finish();
		} else {
			try {
				PushHelper.checkRegistration(this);
				showMessage("L_CreatingDashboard_Text");
				// The screen finishes before the dashboard starts, so it is not kept on the back
				// stack.
				finish();
				startActivity(nextIntent);
			} catch (Throwable t) {
			}
		}
	}

	private void showAuthFailure()
	{
		resetView();
		showLoginFailure();
		AppUtils.clearPendingFlow(this);
	}

	/**
	 * The user is logged out and the screen closed unless scheduleForcePasswordChange on the
	 * stored error dialog returns true.
	 */
	private void checkConnectionFailure()
	{
		if (CmapApplication.productConfig != null) {
			boolean changeRequired = CmapApplication.productConfig.scheduleForcePasswordChange();

			if (!changeRequired) {
				AppUtils.handleLogout(this, appConfig);
				finish();
			}
		} else {
			AppUtils.handleLogout(this, appConfig);
			finish();
		}
	}

	public void loadCatalogItems()
	{
		try {
			if (NetworkUtils.isNetworkAvailable(this)) {
				// These flags are reset so that onCatalogResponse does not ignore later downloads,
				// and the web cache is turned off before the request.
				WebCacheManager.isDownloading = false;
				CmapApplication.webCacheCancelled = false;
				appConfig.setWebCacheEnabled(false);
				showMessage("L_Loading_Text");

				// The reply to this request goes to onSessionResponse.
				requestType = 2;
				pendingTask = getDataManager().executeRequest(getHandler(), "CatalogItems",
						CmapApplication.domainUrl + "CatalogItemMobile.asp", null, null, null);
			} else {
				showNoConnection();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onMessage(Message msg)
	{
		// requestType is static, so the reply is routed by whichever request set it last.
		String result = msg.getData().getString("RESPONSE");
		AppUtils.logDebug("Response:", " " + result);

		switch (requestType) {
		case 0:
			onAuthResponse(result);
			break;
		case 1:
			onCatalogResponse(result);
			break;
		case 2:
			onSessionResponse(result);
			break;
		default:
			break;
		}
	}

	public void onAuthResponse(String result)
	{
		// The order of the branches matters. LOGIN-WEB is checked before connectionEstablished only when
		// classicAuth is off; with classicAuth on, it reaches the anonymous/LOGIN-WEB branch further
		// down.
		if (result.equalsIgnoreCase("AUTH_OK")) {
			if (itemAuth) {
				CmapApplication.openItemPending = true;
			}

			refreshIfNeeded();
		} else if (result.equalsIgnoreCase("CONN_KO")) {
			continueFlow();
		} else if (!CmapApplication.classicAuth && result.equalsIgnoreCase("LOGIN-WEB")) {
			checkConnectionFailure();
		} else if (CmapApplication.connectionEstablished) {
			AppUtils.handleLogout(this, appConfig);
			refreshIfNeeded();
		} else if (PushRegistrar.isAnonymousUser() || result.equalsIgnoreCase("LOGIN-WEB")) {
			checkConnectionFailure();
		} else if (CmapApplication.classicAuth) {
			showAuthFailure();
		} else {
			AppUtils.handleLogout(this, appConfig);
			finish();
		}
	}

	public void authenticate(boolean anonymous)
	{
		try {
			// Sets loading, so the back key is held off until resetView clears it.
			beginLoading();

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

			// Stored credentials are sent only for anonymous login or when classicAuth is set.
			// Cookies and login state are cleared first, so the new session does not reuse the old
			// one. In all other cases only the device id is posted.
			if (anonymous || CmapApplication.classicAuth) {
				appConfig.clearCookies();
				NetworkUtils.resetLoginState();

				if (anonymous) {
					PushRegistrar.setAnonymousCredentials();
				}

				params.add(new NameValuePair("userName", CmapApplication.storedLogin));
				params.add(new NameValuePair("passWord", CmapApplication.storedPassword));
			}

			params.add(new NameValuePair("MobilityDeviceID", AppUtils.getDeviceId(this)));

			// Set before the request starts, so the reply is routed to onAuthResponse.
			requestType = 0;
			String url = PushRegistrar.getAuthUrl(anonymous);
			RequestBody body = getDataManager().buildFormBody("Connection", params);

			pendingTask = getDataManager().executeRequest(getHandler(), "Connection", url, body, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * This is the button handler for the login dialog. Blank fields only show a message, and the
	 * anonymous login name is refused regardless of letter case. The credentials are copied into
	 * CmapApplication before authenticate(false) reads them back from storedLogin/storedPassword.
	 */
	public void authentificate(View view)
	{
		String login = messageDialog.getLogin();
		String pass = messageDialog.getPassword();

		if (AppUtils.isBlank(login) || AppUtils.isBlank(pass)) {
			messageDialog.setMessage(AppUtils.localize(this, appConfig, "L_EmptyFields_Text"));
		} else {
			if (!rejectAnonymous(login)) {
				// The network is checked only after the fields pass validation, so blank fields
				// give a message even when offline.
				if (NetworkUtils.isNetworkAvailable(this)) {
					CmapApplication.loginName = login;
					CmapApplication.storedLogin = login;
					CmapApplication.storedPassword = pass;
					messageDialog.hideDialog();
					authenticate(false);
				} else {
					showNoConnection();
				}
			}
		}
	}

	protected void beginLoading()
	{
		loading = true;
		AppUtils.schedule(new UserAccountSplashScreen(this), this);
	}

	public void onCatalogResponse(String result)
	{
		// While webCacheCancelled is set, download results are ignored. loadCatalogItems clears it
		// before its own request.
		if (!CmapApplication.webCacheCancelled) {
			// A lost connection logs the user out, but the flow still continues, which leads to
			// the dashboard.
			if (result.equalsIgnoreCase("CONN_KO")) {
				AppUtils.handleLogout(this, appConfig);
			}

			needsRefresh = false;
			continueFlow();
		}
	}

	protected void prepareSessionRetry()
	{
		if (sessionExpired) {
			CmapApplication.launchIntent = AppUtils.buildDashboardIntent(this, appConfig, loginHelper);
		}

		// Clearing reloadRequired stops a later shouldRefreshData call from forcing another
		// reload.
		CmapApplication.reloadRequired = false;
		CmapApplication.versionUpgraded = false;
		needsRefresh = true;
	}

	public void onSessionResponse(String result)
	{
		// "SESSION" only shows a toast and stops, and "SESSION_NEXT" restarts the catalog load.
		// Any other reply, including CONN_KO, goes through retry preparation and continueFlow.
		if (result.equalsIgnoreCase("SESSION")) {
			AppUtils.showToast(this, "Session Expired !");
		} else if (result.equalsIgnoreCase("SESSION_NEXT")) {
			loadCatalogItems();
		} else {
			if (result.equalsIgnoreCase("CONN_KO")) {
				// connectionLost makes continueFlow skip pruning and build the dashboard directly.
				connectionLost = true;
				AppUtils.handleLogout(this, appConfig);
			}

			prepareSessionRetry();
			continueFlow();
		}
	}

	/**
	 * Reloads the layout and shows an empty login dialog. Clearing loading lets the back key work
	 * again.
	 */
	protected void resetView()
	{
		initLayout();

		if (messageDialog == null) {
			createDialog();
		} else {
			messageDialog.reset("");
		}

		loading = false;
	}

	public void lostPassword(View view)
	{
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppUtils.openPasswordRecovery(this, appConfig, false);
		} else {
			String msg = AppUtils.localize(this, appConfig, "L_No_Conn_Text");
			AppUtils.showToast(this, msg);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		AppUtils.applyLocale(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		appConfig = AppPreferences.getInstance(this);

		// Without initialized preferences, only the fatal error is shown and no request starts.
		if (!AppUtils.isInitialized(appConfig)) {
			AppUtils.showFatalError(this);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			beginLoading();

			readIntentExtras();
			initHelpers();

			if (NetworkUtils.isNetworkAvailable(this)) {
				// fromSettings takes precedence over loadUserContext, and both skip decideStartup.
				if (fromSettings) {
					loadCatalogItems();
				} else if (loadUserContext) {
					authenticate(false);
				} else {
					decideStartup();
				}
			} else {
				showNoConnection();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Queued messages are removed, so no late reply reaches onMessage after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		AppUtils.cancelTask(pendingTask);
		WebCacheManager.isDownloading = true;
		nextIntent = null;

		AppUtils.logMessage("[Authentication]", "Destroyed", Log.DEBUG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// The dialog is dismissed only when the screen is finishing. On a plain pause it stays in
		// place.
		if (isFinishing()) {
			if (messageDialog != null) {
				messageDialog.dismissDialog();
				messageDialog = null;
			}
		}

		appConfig.loadCredentials();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public boolean onSearchRequested()
	{
		// Returning false stops the system search from opening on this screen.
		return false;
	}
}
