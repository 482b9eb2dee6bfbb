/*
 * Routes a WebView's navigation. An http link loads in place, opens externally or is refused,
 * depending on network state, flags and host; other schemes go to CommandDispatcher. Each page
 * finish syncs cookies, sets loaded one second later through HistoryEnableRunnable, and then
 * either advances offline caching through WebCacheManager or clears history and applies the
 * configured background. SSL errors are cancelled offline; online they raise a reused dialog whose
 * SslProceedListener and SslCancelListener answer the handler. back uses loaded to choose between
 * WebView history and closing the HTML_Activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mc.bluewave.cmap.activities.HTML_Activity;
import mc.bluewave.cmap.models.CmdTransferObject;

public class CacheWebViewClient extends WebViewClient {
    private Context context;
    private WebCacheManager helper;
    private AppPreferences settings;
    private ItemCache userPrefs;
    private Fragment fragment;
    private String historyUrl;
    private String baseUrl;
    private String extraParam = "";
    /**
     * Built on the first SSL error and reused for every later one.
     */
    private AlertDialog sslDialog;
    private boolean offlineMode = false;
    private boolean allowWithoutNetwork = false;
    /**
     * Package-visible so HistoryEnableRunnable can set it. It is false until one second after the
     * first page finish, and no code here sets it back to false.
     */
    boolean loaded;
    /**
     * In offline mode it alternates page finishes between caching the next item and skipping. An
     * http link taken in shouldOverrideUrlLoading sets it, so the page that link loads does not
     * trigger caching.
     */
    private boolean flipFlag = false;
    private boolean forceLoad = false;
    private boolean showHeader = true;

    public CacheWebViewClient(Context context, AppPreferences settings, ItemCache userPrefs, String history,
                              String baseUrl, Fragment fragment, WebCacheManager helper, boolean offlineMode, boolean allowWithoutNetwork,
                              String extra, boolean forceLoad, boolean showHeader)
    {
        this.context = context;
        this.settings = settings;
        this.userPrefs = userPrefs;
        this.fragment = fragment;
        this.historyUrl = history;
        this.baseUrl = baseUrl;
        this.helper = helper;
        this.loaded = false;
        this.allowWithoutNetwork = allowWithoutNetwork;
        this.offlineMode = offlineMode;
        this.forceLoad = forceLoad;
        this.showHeader = showHeader;
        this.extraParam = extra;
    }

    /**
     * The buttons are set again before every show, so Proceed and Cancel answer the handler of the
     * error being shown rather than one from an earlier error.
     */
    private void showSslDialog(final WebView view, final SslErrorHandler handler) {
        if (this.sslDialog == null) {
            this.sslDialog = new AlertDialog.Builder(this.context)
                    .setTitle(AppUtils.getLocalized(context, settings, "L_SSLErrorTitle_Text")).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(AppUtils.getLocalized(context, settings, "L_SSLErrorMessage_Text")).setCancelable(false)
                    .create();
        }

        if (!this.sslDialog.isShowing()) {
            sslDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Proceed",
                    new SslProceedListener(this, handler));
            sslDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppUtils.getLocalized(context, settings, "L_Cancel_Text"),
                    new SslCancelListener(this, view, handler));
            sslDialog.show();
        }
    }

    /**
     * Offline, a finish with flipFlag clear caches the next item, and a finish with it set only
     * clears it. Online, when historyUrl is set and the URL either equals it ignoring case or
     * contains the base host, history is cleared so Back cannot return past that page; then the
     * configured background is applied.
     */
    private void applyPageStyle(WebView view, String url) {
        if (offlineMode) {
            if (!flipFlag) {
                this.helper.cacheNextItem();
                if (!this.offlineMode)
                    flipFlag = true;
            } else
                flipFlag = false;
        } else {
            if(!AppUtils.isEmpty(historyUrl)) {
                if (url.equalsIgnoreCase(historyUrl) || url.contains(AppUtils.getBaseHost(context, settings))) {
                    view.clearHistory();
                    AppUtils.logDebug("[HTML]", "history cleard");
                }
            }

            ViewStyler.setBackgroundColorFromConfig(settings, view);
            AppUtils.logDebug("[HTML]", "Style");
       }
    }

    /**
     * Goes back only once loaded is true and history exists. Otherwise an HTML_Activity context is
     * asked to close or return, and any other context gets no action.
     */
    final void back(WebView view) {
        if(loaded && view.canGoBack())
            view.goBack();
        else if(context instanceof HTML_Activity)
            ((HTML_Activity)context).closeOrReturn(true);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppUtils.logInfo("[HTML]", "onLoadResource: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppUtils.logInfo("[HTML]", "onPageFinished: " + url);
        // Flushes cookies the page set to persistent storage.
        CookieSyncManager.getInstance().sync();

        // Until this delayed task sets loaded, off-host links load inline and Back closes the
        // activity instead of going back.
        new Handler().postDelayed(new HistoryEnableRunnable(this), 1000);

        applyPageStyle(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppUtils.logInfo("[HTML]", "onPageStarted: " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Offline, load errors are left as they are; online, the page is replaced with HTML
        // describing the error.
        if (!offlineMode) {
            WebCacheManager.loadHtmlData(context, settings, view, AppUtils.describeError(context, description));
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        AppUtils.logInfo("[HTML]", "onReceivedSslError: " + error);

        // Offline, the request is cancelled without asking; online, the user decides through the
        // dialog.
        if (offlineMode) {
            handler.cancel();
        } else {
            showSslDialog(view, handler);
        }
    }

    /**
     * Always returns true, so the WebView never navigates on its own and every load is an explicit
     * loadUrl here. Empty URLs are dropped. Example: with network, loaded true and an off-host
     * https link, the page goes to openExternal; the same link before loaded is set loads inline.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!AppUtils.isEmpty(url)) {
            AppUtils.logInfo("[HTML]", "shouldOverrideUrlLoading " + url);

            // Records every non-empty URL, including non-http ones, before routing it.
            CmapApplication.lastUrl = url;

            if (url.startsWith("http")) {
                // Marks the coming page finish so offline caching skips it.
                flipFlag = true;

                // forceLoad ignores both host and allowWithoutNetwork: the URL loads only when the
                // network is up.
                if (this.forceLoad) {
                    if (NetworkUtils.isNetworkAvailable(context))
                        view.loadUrl(url);
                    else
                        AppUtils.showNoNetwork(context, settings);
                } else {
                    if (NetworkUtils.isNetworkAvailable(context) || this.allowWithoutNetwork) {
                        if (loaded && !WebCacheManager.isSameHost(context, settings, url)) {
                            AppUtils.openExternal(context, url, this.showHeader, extraParam);
                            AppUtils.logDebug("[HTML]", "Start New WebView Externe Configuration");
                        } else {
                            view.loadUrl(url);
                        }
                    } else {
                        AppUtils.showNoNetwork(context, settings);
                    }
                }
            } else {
                // Non-http schemes become commands only with a fragment, online and without
                // forceLoad; in every other case they are dropped.
                if (null != fragment && !offlineMode && !forceLoad) {
                    CmdTransferObject cmdObj = new CmdTransferObject(context, fragment, view, url,
                            loaded, historyUrl, baseUrl, extraParam);

                    cmdObj.isHeaderVisible = this.showHeader;

                    // Falls back to the shared AppPreferences and a fresh ItemCache when the
                    // constructor received null.
                    CommandDispatcher.dispatch(settings != null ? settings : AppPreferences.getInstance(context),
                            userPrefs != null ? userPrefs : new ItemCache(context), cmdObj);
                }
            }
        }
        return true;
    }

}
