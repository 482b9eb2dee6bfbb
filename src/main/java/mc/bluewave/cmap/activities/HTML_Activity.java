/*
 * Hosts a WebView that shows HTML content for an item URL passed in the intent extras, along with
 * flags for header, analytics, offline and page type. onCreate only reads the extras; views and
 * loading start when setListener stores the first listener, which calls loadContent. loadContent
 * runs a prepare task when the network is available, falls back to the default page for external
 * content when offline, and otherwise shows the page directly. Helper task and client classes
 * reach the private state through static accessors, and static flags in CmapApplication coordinate
 * reloads on resume. Results from camera, file chooser, GPS and permission requests are dispatched
 * by request code.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ActivityCallbacks;
import unnamed.ActivityWrapper;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CacheWebViewClient;
import unnamed.CameraMediaUploader;
import unnamed.CmapApplication;
import unnamed.FragmentNavigator;
import unnamed.HtmlChromeClient;
import unnamed.HtmlLoadTask;
import unnamed.HtmlLoadUrlTask;
import unnamed.HtmlPrepareTask;
import unnamed.HtmlSpinnerHider;
import unnamed.HtmlTextHider;
import unnamed.HtmlTextUpdater;
import unnamed.ImageResizer;
import unnamed.ItemCache;
import unnamed.LocalizedStringIds;
import unnamed.ViewIds;
import unnamed.WebCacheManager;
import com.jalneno.gr.R;
import unnamed.NetworkUtils;

/**
 * Used to display HTML content code
 */
public class HTML_Activity extends Activity implements ActivityCallbacks {
    private WebView webView;
    private HtmlChromeClient chromeClient;
    private ViewGroup topView;
    private TextView progressText;
    private ProgressBar progressBar;
    private AppPreferences settings;
    private WebCacheManager urlHandler;
    private ItemCache dataSource;
    private String itemUrl;
    private ActivityWrapper listener;
    private String title;
    /**
     * Fixed analytic tag used when the page was opened from a push notification.
     */
    private final String pageTag = "Notifications page";
    /**
     * Starts empty and is read and written by helper classes through getCurrentUrl and
     * setCurrentUrl.
     */
    private String currentUrl = "";
    private String version = "";
    private LocationManager locationManager;
    private boolean pushNotification = false;
    private boolean loginPage = false;
    private boolean lostPasswordPage = false;
    private boolean homeScreen = false;
    private boolean external = false;
    private boolean headerVisible = true;
    private boolean offline = false;
    private boolean resourceOnly = false;
    private boolean lastCached = false;
    private String analyticTag = "";
    private boolean noUserTruck = false;
    private boolean appMenu = true;
    private boolean fromFlipView = false;
    /**
     * While true, loadContent does nothing; showError sets it and hideProgress clears it.
     */
    private boolean errorShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(this);
        if (AppUtils.isSettingsReady(settings)) {
            dataSource = new ItemCache(this);
            Bundle extras = getIntent().getExtras();
            readBundle(extras);
        } else {
            AppUtils.redirectToStart(this);
        }
    }

    /**
     * With null extras nothing is read, so itemUrl stays null and every flag keeps its field
     * default.
     */
    private void readBundle(Bundle extras) {
        if (extras != null) {
            itemUrl = WebCacheManager.ensureHttpPrefix(extras.getString("Item_URL"));
            // An empty URL skips reading the other extras; views are built if needed and the
            // default page is loaded instead.
            if (AppUtils.isEmpty(itemUrl)) {
                if (webView == null) {
                    initViews();
                }
                closeOrReturn(false);
            } else {
                AppUtils.logInfo("[HTML PATH]", "" + itemUrl);
                headerVisible = extras.getBoolean("HeaderVisible", true);
                title = extras.getString("title");
                version = extras.getString("version");
                // When the extra is absent, external defaults to true exactly when isSameHost
                // reports false for this URL.
                external = extras.getBoolean("externe", !WebCacheManager.isSameHost(this, settings, itemUrl));
                homeScreen = extras.getBoolean("isHomeScreen", false);
                pushNotification = extras.getBoolean("Push", false);
                loginPage = extras.getBoolean("loginPage", false);
                lostPasswordPage = extras.getBoolean("lostPwdPage", false);
                offline = extras.getBoolean("offline", false);
                resourceOnly = extras.getBoolean("resource_only", false);
                lastCached = extras.getBoolean("last_cached", false);
                noUserTruck = extras.getBoolean("noUserTruck", false);
                // When the keys are absent, analyticTag and version become null here, replacing
                // their empty-string defaults.
                analyticTag = extras.getString("analytic_tag");
                fromFlipView = extras.getBoolean("fromFlipView", false);
                appMenu = extras.getBoolean("appMenu", true);
            }
        }
    }

    /**
     * Reloads only when a reload is pending and no rebuild is pending; resumeCheckPending is
     * cleared either way, so the check runs once per time the flag is set.
     */
    private void reloadIfPending() {
        if (CmapApplication.reloadPending&&!CmapApplication.rebuildPending) {
            loadContent();
            CmapApplication.reloadPending = false;
        }
        CmapApplication.resumeCheckPending = false;
    }

    private void initViews() {
        setContentView(R.layout.html_fragment);
        topView = (ViewGroup) findViewById(ViewIds.top);
        webView = (android.webkit.WebView) topView.findViewById(ViewIds.web);
        initProgress();
    }

    private void initProgress() {
        progressText = (TextView) topView.findViewById(ViewIds.progress_text);
        progressText.setTextColor(CmapApplication.hintColor);
        progressBar = (ProgressBar) topView.findViewById(ViewIds.progress);
    }

    /**
     * Once views exist, the choice is: online runs the prepare task, offline external content
     * loads the default page, and offline internal content shows the page directly.
     */
    private void loadContent() {
        if (!errorShown) {
            if (webView != null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    new HtmlPrepareTask(this).execute();
                } else if (external) {
                    closeOrReturn(false);
                } else {
                    showPage();
                }
            } else {
                // With no WebView yet, the views are built first and the call is repeated so it
                // takes the WebView branch.
                initViews();
                loadContent();
            }
        }
    }

    /**
     * The cache manager is created once and reused; HtmlLoadTask reads it through getUrlHandler.
     */
    private void fetchUrl() {
        if (urlHandler == null) {
            urlHandler = new WebCacheManager(this, settings);
        }
        new HtmlLoadTask(this).execute();
    }

    /**
     * Runs HtmlLoadUrlTask on the UI thread, so background tasks can call it through callShowPage.
     */
    private void showPage() {
        runOnUiThread(new HtmlLoadUrlTask(this));
    }

    /**
     * Does nothing without a WebView; the web client is given the current urlHandler and flags,
     * and the chrome client is kept so file chooser results can reach it.
     */
    public void setupWebView() {
        if (webView != null) {
            WebCacheManager.configureWebView(this, webView, external, true);
            webView.setWebViewClient(new CacheWebViewClient(this, settings, dataSource, itemUrl, version, listener,
                    urlHandler, false, offline, analyticTag, external, headerVisible));
            webView.setDownloadListener(WebCacheManager.createDownloadListener(this, settings, webView));
            chromeClient = new HtmlChromeClient(this, settings);
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Clearing errorShown lets loadContent run again; the text and spinner are hidden 300 ms
     * later, and any exception is swallowed.
     */
    public void hideProgress() {
        try {
            errorShown = false;
            if (progressText != null) {
                progressText.postDelayed(new HtmlTextHider(this), 300);
            }
            if (progressBar != null) {
                progressBar.postDelayed(new HtmlSpinnerHider(this), 300);
            }
        } catch (Exception e) {
            // handled
        }
    }

    /**
     * Touches forwarded by the host go to the activity's own touch handling.
     */
    @Override
    public void onTouch(MotionEvent event) {
        super.onTouchEvent(event);
    }

    /**
     * Only the first call made while no listener is stored takes effect; it builds the views if
     * needed and starts the first load.
     */
    public void setListener(ActivityWrapper listener) {
        if (this.listener == null) {
            this.listener = listener;
            if (webView == null) {
                initViews();
            }
            loadContent();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            initViews();
        }
        // Views are built first so the handlers have a WebView; codes 0 to 3 go to the
        // camera/media uploader, 5 to the chrome client's file chooser if one is open, 6 to the
        // GPS status toast, and any other code is ignored.
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
            case 3:
                new CameraMediaUploader(this, settings).onActivityResult(requestCode, resultCode, data);
                break;
            case 5:
                if (chromeClient != null && chromeClient.fileChooser != null) {
                    chromeClient.fileChooser.onActivityResult(resultCode, data);
                }
                break;
            case 6:
                showGpsStatus();
                break;
            default:
                break;
        }
    }

    private void showGpsStatus() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        // When GPS is enabled this shows the "enabled, try again" text, and the "disabled" text
        // otherwise.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AppUtils.showToast(this, getString(LocalizedStringIds.__gps_enabled_try_again));
        } else {
            AppUtils.showToast(this, getString(LocalizedStringIds.__gps_disabled_try_again));
        }
    }

    /**
     * Back is left unconsumed; other keys go to the parent activity when this one is embedded in
     * one, and to super otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * super is not called, so no search UI is opened here; the result is false on login and
     * lost-password pages and true on any other page.
     */
    @Override
    public boolean onSearchRequested() {
        boolean handled = loginPage || lostPasswordPage ? false : true;
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Only pages opened from a push notification refresh the notification count on
            // destroy.
            if (pushNotification) {
                new NetworkUtils(this).fetchNotificationCount();
            }
            ItemCache cache = new ItemCache(this);
            cache.saveFilesToDelete();
            // Loading is stopped and the WebView removed from its parent before it is destroyed
            // and nulled, so later calls see no WebView.
            webView.stopLoading();
            topView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        listener = null;
        ImageResizer.clearUploadedFiles();
        // Also clears the shared uploaded-file list and the cached HTML held in static state.
        CmapApplication.cachedHtml = null;
        AppUtils.logMessage("[HTML]", "Destroyed", Log.DEBUG);
    }

    /**
     * Only request code 7 is handled, with a toast saying whether the location permission was
     * granted; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 7: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.showToast(this, getString(LocalizedStringIds.__gps_permission_granted_msg));
                } else {
                    AppUtils.showToast(this, getString(LocalizedStringIds.__gps_permission_denied_msg));
                }
                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSettingsReady(settings)) {
            if (webView == null) {
                initViews();
            }
            if (webView != null && !loginPage) {
                // Login pages skip both the pending reload check and page tracking.
                if (CmapApplication.resumeCheckPending) {
                    reloadIfPending();
                }
                trackPageView();
            }
        } else {
            AppUtils.redirectToStart(this);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        try {
            // Has a side effect: when the WebView has history it goes back one page and returns
            // true; any exception, including a missing WebView, is reported through handleError
            // and gives false.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AppUtils.handleError(this, settings);
            return false;
        }
    }

    /**
     * Back counts as handled only when the app menu was turned off by the appMenu extra, which
     * defaults to true.
     */
    @Override
    public boolean isBackHandled() {
        return !appMenu;
    }

    @Override
    public void trackPageView() {
        if (!noUserTruck) {
            // Priority is home screen, then push notification with the fixed tag, then the extra's
            // tag; nothing is tracked when noUserTruck is set or the tag is empty.
            if (homeScreen) {
                AnalyticsTracker.trackHome(this, settings);
            } else if (pushNotification) {
                AnalyticsTracker.trackPage(this, settings, pageTag);
            } else if (!AppUtils.isEmpty(analyticTag)) {
                AnalyticsTracker.trackPage(this, settings, analyticTag);
            }
        }
    }

    @Override
    public void reloadContent() {
        loadContent();
    }
    /**
     * These static accessors let the helper task and client classes read and change this
     * activity's private state; they return the fields as they are, with no checks.
     */
    public static String getVersion(HTML_Activity htmlActivity){
        return htmlActivity.version;
    }

    public static AppPreferences getSettings(HTML_Activity htmlActivity){
        return htmlActivity.settings;
    }
    public static String getItemUrl(HTML_Activity htmlActivity){
        return htmlActivity.itemUrl;
    }

    public static ItemCache getDataSource(HTML_Activity htmlActivity) {
        return htmlActivity.dataSource;
    }
    public static void callShowPage(HTML_Activity htmlActivity){
        htmlActivity.showPage();
    }

    public static WebView getWebView(HTML_Activity activity){
        return activity.webView;
    }
    public static WebCacheManager getUrlHandler(HTML_Activity activity){
        return activity.urlHandler;
    }

    public static String getAnalyticTag(HTML_Activity activity){
        return activity.analyticTag;
    }
    public static ActivityWrapper getListener(HTML_Activity activity){
        return activity.listener;
    }
    public static String getCurrentUrl(HTML_Activity activity){
        return activity.currentUrl;
    }
    /**
     * Returns the value just stored so callers can use it right away.
     */
    public static String setCurrentUrl(HTML_Activity activity, String url){
        activity.currentUrl = url;
        return activity.currentUrl;
    }
    public static boolean isHomeScreen(HTML_Activity activity){
        return activity.homeScreen;
    }
    public static boolean isLastCached(HTML_Activity activity){
        return activity.lastCached;
    }

    public static TextView getProgressText(HTML_Activity activity) {
        return activity.progressText;
    }

    public static ProgressBar getProgressBar(HTML_Activity activity) {
        return activity.progressBar;
    }
    public static void callFetchUrl(HTML_Activity activity) {
        activity.fetchUrl();
    }
    public static boolean isResourceOnly(HTML_Activity activity) {
        return activity.resourceOnly;
    }

    public static boolean isOffline(HTML_Activity activity) {
        return activity.offline;
    }

    public static void callInitViews(HTML_Activity activity) {
        activity.initViews();
    }

    /**
     * Setting errorShown blocks loadContent until hideProgress clears it; the message text is
     * updated on the UI thread and exceptions are ignored.
     */
    public void showError(String error){
        try {
            errorShown = true;
            runOnUiThread(new HtmlTextUpdater(this, error));
        }catch(Exception e){
            //ignored
        }

    }

    /**
     * true finishes the activity, or marks it busy when it is a FragmentNavigator; false loads the
     * default page into the WebView.
     */
    public void closeOrReturn(boolean closeActivity){
        if (this != null) {
            if (closeActivity) {
                if (this instanceof FragmentNavigator) {
                    ((FragmentNavigator) this).setBusy(true);
                } else {
                    this.finish();
                }
            } else {
                WebCacheManager.loadDefaultPage(this, settings, webView);
            }
        }
    }
}
