/*
 * Caches each catalog item's page for offline use by walking a downloaded item list one entry at a
 * time. It also holds static helpers that configure WebViews, resolve URLs and map URLs to cache
 * file names. onDownloadResult takes the CatalogItems result requested by startCatalogDownload and
 * starts cacheNextItem, which advances itemIndex, shows progress, and starts either a report
 * request for SQLv items or a PreloadTask for the others. finishCache runs at most once until
 * beginCaching resets it, then releases the WebView and report task and posts "Download_OK". UI
 * work goes through runOnUiThread, so context must be an Activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.NameValuePair;

@SuppressLint({"UseSparseArrays"})
public class WebCacheManager {

    // Static, so it is shared by all instances; finishCache resets it to false.
    public static boolean isDownloading = false;
    private String cacheDir;
    TextView splashText;
    private Handler callbackHandler;
    // Guards finishCache so the end-of-run work and the "Download_OK" message happen once;
    // beginCaching clears it for a new run.
    private boolean finished = false;
    // Set false by an offline start, a CONN_KO report reply or an exception in cacheNextItem;
    // finishCache stores the final value as the web-cache-enabled preference.
    boolean connectionOk = true;
    String progressPrefix = "Creating Cache ...";
    Item currentItem = null;
    String currentUrl = "";
    private String currentVersion = "";
    // Index of the next item to take. It is incremented before the item's work starts, so
    // getProgressPercent counts the current item as already done.
    private int itemIndex = 0;
    private ArrayList<Item> items;
    BackgroundWorker reportTask = null;
    Context context;
    AppPreferences session;
    WebView webView;


    public WebCacheManager(Context context, AppPreferences session) {
        this.context = context;
        this.session = session;
    }


    public static DownloadListener createDownloadListener(Context context, final AppPreferences session, final WebView webView) {
        return new WebDownloadListener(context, webView, session);
    }

    // Returns the running request's worker, or null when the run was cancelled, the device is
    // offline or an exception occurs. Offline and failed starts still post "Download_OK"; a
    // cancelled start posts nothing.
    public static BackgroundWorker startCatalogDownload(final Handler callbackHandler, final Context context) {
        if (!CmapApplication.webCacheCancelled) {
            try {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    return new NetworkUtils(context).executeRequest(callbackHandler, "CatalogItems", null, null, null, null);
                } else {
                    NetworkUtils.sendResponse(callbackHandler, "Download_OK");
                }
            } catch (final Exception e) {
                NetworkUtils.sendResponse(callbackHandler, "Download_OK");
            }
        }

        return null;
    }

    // Only URLs that do not start with "http" (which also covers "https") are changed. One leading
    // "/" is dropped before domainUrl is prepended, so "/x.asp" becomes domainUrl + "x.asp".
    public static String resolveUrl(final Context context, final AppPreferences session, String url) {
        if (!url.startsWith("http")) {
            if (AppUtils.isEmpty(CmapApplication.domainUrl)) {
                session.getBaseUrl();
            }
            if (url.startsWith("/")) {
                url = CmapApplication.domainUrl + url.substring(1);
            } else {
                url = CmapApplication.domainUrl + url;
            }
        }
        AppUtils.logDebug("[URL]", "" + url);
        return url;
    }

    // Resolved once through AppUtils.getCacheDir and kept in cacheDir for later calls.
    final String getCacheDirectory() {
        if (AppUtils.isEmpty(this.cacheDir)) {
            this.cacheDir = AppUtils.getCacheDir(this.context, "WebCache");
        }
        return this.cacheDir;
    }


    final String cacheFileName(final String url, final String version) {
        return resolveCacheFileName(url, version);
    }

    private static String userAgent;

    // A non-empty browserUserAgent replaces the cached static value. Otherwise an earlier value is
    // reused, or one is read from a temporary WebView, with a fixed string if that throws. The
    // marker is removed and then appended, so "X bws_apmobility" comes back unchanged instead of
    // gaining a second marker.
    public static String getUserAgent(final Context context, final String browserUserAgent) {
        if (!AppUtils.isEmpty(browserUserAgent)) {
            userAgent = browserUserAgent;
        }
        if (AppUtils.isEmpty(userAgent)) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (final Exception e) {
                userAgent = "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";
            }
        }
        // append the app marker exactly once
        userAgent = userAgent.replaceAll("bws_apmobility", "").trim() + " " + "bws_apmobility";
        AppUtils.logDebug("[User Agent]", userAgent);
        return userAgent;
    }

    public static String ensureHttpPrefix(String url) {
        if (!AppUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    // Clearing connectionOk before finishCache means this run saves the web cache as disabled.
    final void finishLoading() {
        AppUtils.clearSession((Activity) this.context, this.session);
        this.connectionOk = false;
        this.finishCache();
    }

    final void initWebView() {
        this.webView.setWebViewClient(new CacheWebViewClient(this.context, null, null, this.currentUrl, this.currentVersion, null, this, true, true, "", false, false));
        this.webView.setWebChromeClient(new CacheWebChromeClient());
    }

    public static String stripQuery(String url) {
        url = stripProtocol(url);
        final int queryIndex = url.indexOf("?");
        if (queryIndex > -1) {
            url = url.substring(0, queryIndex);
        }
        return url;
    }

    // The version is appended without a separator, and the lnKey id after "_", so a different
    // version or key gives a different file name for the same URL.
    public static String buildCacheFileName(final String url, final String pageSuffix, final String version) {
        String fileName = AppUtils.sanitize(url) + pageSuffix;
        if (version != null) {
            fileName = fileName + version;
        }
        if (CmapApplication.lnKey != null) {
            fileName = fileName + "_" + CmapApplication.lnKey.getID();
        }
        return fileName;
    }

    public static String stripProtocol(final String url) {
        return url.substring(url.indexOf("/") + 2);
    }

    private ArrayList<NameValuePair> buildItemParams(final Item item) {
        final ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("Cmd", "3"));
        params.add(new NameValuePair("URLSuffix", item.getURLSuffix() + ""));
        params.add(new NameValuePair("DocumentQualifier", "DOCQ1_MOBILITY"));
        return params;
    }

    public static void loadDefaultPage(final Context context, final AppPreferences session, final WebView webView) {
        loadHtmlData(context, session, webView, AppUtils.getDefaultHtml(context, session));
    }

    public static boolean isSameHost(final Context context, final AppPreferences session, final String url) {
        boolean isSame = false;
        if (!AppUtils.isEmpty(url)) {
            if (context != null && session != null && AppUtils.isEmpty(CmapApplication.domainUrl)) {
                session.getBaseUrl();
            }
            if (!AppUtils.isEmpty(CmapApplication.domainUrl)) {
                isSame = getHost(url).equalsIgnoreCase(getHost(CmapApplication.domainUrl));
            }
        }
        return isSame;
    }

    // A relative URL has no host; the null host then throws and is caught, so both that case and a
    // parse failure return the input unchanged.
    public static String getHost(String url) {
        String host;
        try {
            final URI uri = new URI(url);
            host = uri.getHost();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
        } catch (final Exception ex) {
            host = url;
        }
        return host;
    }

    // Only URLs containing "dcview" (checked first) or "dashboard" get flat names, built from the
    // full URL so query values such as the document id become part of the name. Other URLs keep
    // their "/" separators and so map to subdirectories under the cache directory.
    public static String resolveCacheFileName(final String url, final String version) {
        String fileName = stripQuery(url);
        if (url.contains("dcview")) {
            fileName = buildCacheFileName(url, "_dcview.asp_", version);
        } else if (url.contains("dashboard")) {
            fileName = buildCacheFileName(url, "_dashboard.asp_", version);
        }
        return fileName;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public static void configureWebView(final Context context, final WebView webView, final boolean useProvidedUserAgent, final boolean fullMode) {
        if (context != null && webView != null) {
            try {
                final WebSettings settings = webView.getSettings();
                if (settings != null) {
                    if (!useProvidedUserAgent) {
                        final String currentAgent = settings.getUserAgentString();
                        settings.setUserAgentString(getUserAgent(context, currentAgent));
                    }
                    settings.setDefaultTextEncodingName("utf-8");
                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                    settings.setJavaScriptEnabled(true);
                    if (!fullMode) {
                        webView.setWillNotDraw(true);
                    } else {
                        settings.setLoadWithOverviewMode(true);
                        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                        webView.setScrollbarFadingEnabled(false);
                        settings.setSupportZoom(true);
                        settings.setBuiltInZoomControls(true);
                        if (Build.VERSION.SDK_INT > 11) {
                            settings.setDisplayZoomControls(false);
                        }
                        settings.setAllowFileAccess(true);
                        webView.setSaveEnabled(true);
                        settings.setDomStorageEnabled(true);
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        if (Build.VERSION.SDK_INT < 18) {
                            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                        }
                    }
                    // offline: serve pages from the cache only
                    settings.setCacheMode(NetworkUtils.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY);
                    settings.setAllowFileAccess(true);
                    settings.setAppCacheEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setSaveFormData(true);
                    settings.setDatabaseEnabled(true);
                    // 8 * 1024 * 1024 = 8388608 bytes, that is 8 MiB.
                    settings.setAppCacheMaxSize(8 * 1024 * 1024);
                }
            } catch (final Exception e) {
            }
        }
    }

    // Stops any load in progress first, and substitutes the default page for empty data; any
    // exception, including one from a null WebView, is ignored.
    public static void loadHtmlData(final Context context, final AppPreferences session, final WebView webView, String htmlData) {
        try {
            webView.stopLoading();
            if (AppUtils.isEmpty(htmlData)) {
                htmlData = AppUtils.getDefaultHtml(context, session);
            }
            webView.loadData(htmlData, "text/html; charset=utf-8", "UTF-8");
        } catch (Exception e) {
        }
    }

    final void loadCreatingText() {
        final String message = AppUtils.getLocalizedText(context, session, "L_CreatingCache_Text");
        if (!AppUtils.isEmpty(message)) {
            progressPrefix = message;
        }
    }

    // The WebView must be built on the UI thread. When this is called off that thread, the webView
    // field is assigned later, not by the time this method returns.
    private void createWebView() {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                webView = new WebView(WebCacheManager.this.context);
                if (webView != null) {
                    WebCacheManager.configureWebView(WebCacheManager.this.context, webView, false, false);
                    WebCacheManager.this.initWebView();
                }
                AppUtils.logMessage("[WebCache:Init]", "Done");
            }
        });
    }

    // Posts the current item's report request (Cmd 3, its URL suffix and the mobility document
    // qualifier). END_REPORT starts caching the page. Any other reply, including an empty one or
    // CONN_KO (which also marks the connection failed), skips to the next item.
    private void startReport() {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                final Handler responseHandler = new Handler() {
                    public void handleMessage(final Message message) {
                        boolean completed = false;
                        final Bundle data = message.getData();
                        final String response = data.getString("RESPONSE");
                        if (!AppUtils.isEmpty(response)) {
                            AppUtils.logDebug("[Report's Response]", response);
                            if (response.equalsIgnoreCase("END_REPORT")) {
                                WebCacheManager.this.startWebCache();
                                completed = true;
                            } else if (response.equalsIgnoreCase("CONN_KO")) {
                                WebCacheManager.this.connectionOk = false;
                            }
                        }
                        if (!completed) {
                            WebCacheManager.this.cacheNextItem();
                        }
                    }
                };
                final NetworkUtils serverConnector = new NetworkUtils(context);
                final String requestUrl = CmapApplication.domainUrl + "ExecuteMobilityReport.asp";
                reportTask = serverConnector.executeRequest(responseHandler, "Report", requestUrl, serverConnector.buildFormBody("Report", WebCacheManager.this.buildItemParams(WebCacheManager.this.currentItem)), null, null);
            }
        });
    }

    // Offline, the whole run ends through finishLoading. Online, a PreloadTask is started on the
    // UI thread, which older Android requires for AsyncTask.execute.
    final void startWebCache() {
        if (NetworkUtils.isNetworkAvailable(WebCacheManager.this.context)) {
            ((Activity) WebCacheManager.this.context).runOnUiThread(new Runnable() {
                public void run() {
                    new PreloadTask(WebCacheManager.this).execute(new Void[0]);
                }
            });
        } else {
            finishLoading();
        }
    }

    // Resets the running and cancelled flags so a later run can start. The callback handler
    // receives "Download_OK" even after failures, with success recorded only through
    // setWebCacheEnabled.
    private void finishCache() {
        if (!this.finished) {
            this.session.setWebCacheEnabled(this.connectionOk);
            new ItemCache(this.context).saveFilesToDelete();
            this.finished = true;
            isDownloading = false;
            CmapApplication.webCacheRunning = false;
            CmapApplication.webCacheCancelled = false;
            releaseResources();
            NetworkUtils.sendResponse(this.callbackHandler, "Download_OK");
            AppUtils.logNotice("[Resources Res]", "Download_OK");
        }
    }

    private void releaseResources() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        if (this.reportTask != null) {
            this.reportTask.quitSafely();
            this.reportTask = null;
        }
        destroyWebView();
    }

    // WebView.destroy is posted to the UI thread, and the field is cleared there, after the
    // destroy call.
    private void destroyWebView() {
        try {
            if (this.webView != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {
                        webView.destroy();
                        webView = null;
                    }
                });
            }
        } catch (final Exception e) {
        }
    }

    // Any progress text containing "100" shows the dashboard text instead of the prefix and
    // percentage.
    private void showProgress(final String progress) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                if (progress.contains("100")) {
                    splashText.setText(AppUtils.getLocalizedText(context, session, "L_CreatingDashboard_Text"));
                } else {
                    splashText.setText(progressPrefix + " " + progress);
                }
            }
        });
    }


    // Integer division gives, for example, 3 of 8 items as 300 / 8 = 37, so "37%". A null list or
    // an empty list throws, and the caught exception yields "100%".
    private String getProgressPercent() {
        String percent = "100";
        try {
            percent = "" + (this.itemIndex * 100 / this.items.size());
        } catch (final Exception e) {
        }
        return percent + "%";
    }



    // Returns null when no file exists under the name resolveCacheFileName derives from the URL
    // and version.
    public File getCachedFile(String url, String version) {
        final String fileName = resolveCacheFileName(url, version);
        final File cacheFile = new File(this.getCacheDirectory() + "/" + fileName);
        if (cacheFile.exists()) {
            AppUtils.logMessage("[WebFile:Saved]", " " + cacheFile.getPath());
        } else {
            AppUtils.logMessage("[WebFile:Saved]", "error");
            return null;
        }
        return cacheFile;
    }

    // The splash lookup is posted to the UI thread before cacheNextItem posts its first progress
    // update, so splashText is found before showProgress uses it.
    public void beginCaching() {
        this.finished = false;
        CmapApplication.webCacheRunning = true;
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                splashText = (TextView) ((Activity) context).findViewById(ViewIds.splashtext);
                loadCreatingText();
            }
        });
    }

    // A cancelled run finishes without storing the handler. A result other than "Download_OK", or
    // an empty or null list, also finishes at once. Otherwise the list is stored and walked from
    // index 0.
    public void onDownloadResult(final Handler handler, final ArrayList<Item> items, final String result) {
        if (!CmapApplication.webCacheCancelled) {
            this.callbackHandler = handler;
            if (!result.equals("Download_OK") || AppUtils.isListEmpty(items)) {
                this.finishCache();
            } else {
                this.items = items;
                this.itemIndex = 0;
                this.beginCaching();
                this.cacheNextItem();
            }
        } else {
            this.finishCache();
        }
    }

    // Each call creates its own single-thread executor, so the file may not exist yet when this
    // returns, and write errors are only logged. trackFile also adds the saved path to the search
    // history.
    public void saveStreamAsync(final InputStream stream, final boolean trackFile, final String url, final String version) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public void run() {
                try {
                    final String savePath = getCacheDirectory() + "/" + cacheFileName(url, version);
                    File file = new File(savePath);
                    AppUtils.writeStream(file, stream);
                    if (trackFile) {
                        CmapApplication.addSearchHistory(savePath);
                    }
                    AppUtils.logInfo("[WebFile:Saved]", " " + file.getPath());
                } catch (final Throwable t) {
                    AppUtils.logDebug("[WebFile:Error]", ":" + t.getMessage());
                }
            }
        });
    }

    public boolean isCached(final Item item) {
        return this.getCachedFile(cacheUrl(item), item.getItemVersion()) != null;
    }

    /** The URL an item is cached under: cacheNextItem fetches it and isCached looks it up. */
    private static String cacheUrl(final Item item) {
        // Both branches produce URLs containing "dcview" or "dashboard", so resolveCacheFileName
        // always gives these items the flat file names built by buildCacheFileName.
        return "SQLv".equalsIgnoreCase(item.getItemType())
                ? CmapApplication.domainUrl + "dcview.asp?DocumentID=" + item.getURLSuffix() + "&DocQualifier=DOCQ1_MOBILITY"
                : CmapApplication.domainUrl + (item.isHomeItem() ? "dashboard.asp?dashboardid=" : "dcview.asp?documentid=") + item.getURLSuffix();
    }

    // Decodes the file as UTF-8; a missing file or any read error gives "".
    public String readCachedText(String url, String version) {
        String data = "";
        try {
            File file = getCachedFile(url, version);
            data = (file != null) ? new String(AppUtils.readBytes(file), "UTF-8") : "";
        } catch (Exception e) {
        }
        return data;
    }

    // When cancelled, it returns without finishing. A null item list or a null item type throws,
    // and the catch ends the run with connectionOk false. When the index passes the end of the
    // list, the run finishes normally.
    public void cacheNextItem() {
        if (!CmapApplication.webCacheCancelled) {
            AppUtils.logDebug("[WebCache:Count]", "" + this.itemIndex);
            try {
                if (this.itemIndex >= 0 && this.itemIndex < this.items.size()) {
                    this.currentItem = this.items.get(this.itemIndex);
                    ++this.itemIndex;
                    showProgress(this.getProgressPercent());
                    if (this.webView == null) {
                        this.createWebView();
                    }
                    this.currentUrl = cacheUrl(this.currentItem);
                    if (this.currentItem.getItemType().equalsIgnoreCase("SQLv")) {
                        this.startReport();
                    } else {
                        this.startWebCache();
                    }
                    this.currentVersion = this.currentItem.getItemVersion();
                } else {
                    this.finishCache();
                }
            } catch (Exception e) {
                this.connectionOk = false;
                this.finishCache();
            }
        }
    }
}
