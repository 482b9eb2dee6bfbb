/*
 * Gets the HTML screen's content, preferring the cached copy and going to the network when the
 * cache is empty, marked last-cached or a forced update is pending. The activity's current-URL
 * field carries the content between steps: doInBackground fills and normalizes it. onPostExecute
 * then splits off an optional base URL and either dispatches a redirect command or loads the HTML
 * into the WebView. Content fetched from the network is written back to the cache.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;

import mc.bluewave.cmap.activities.HTML_Activity;
import mc.bluewave.cmap.models.CmdTransferObject;

public class HtmlLoadTask extends AsyncTask<Void, Void, Boolean> {

    final HTML_Activity activity;

    /**
     * Set only when the network returned non-empty content, and it decides whether pendingData is
     * filled for caching.
     */
    private boolean hasBaseUrl = false;
    private String mimeType = "text/html";
    private String baseUrl;
    /**
     * Takes the content before the base URL is split off, so the cache keeps the marker and a
     * later cached read is split the same way.
     */
    private String pendingData = "";

    public HtmlLoadTask(final HTML_Activity activity) {
        this.activity = activity;
        this.baseUrl = HTML_Activity.getItemUrl(activity);

    }

    @Override
    protected Boolean doInBackground(final Void... aVoids) {

        HTML_Activity.setCurrentUrl(activity, HTML_Activity.getUrlHandler(activity)
                .readCachedText(HTML_Activity.getItemUrl(activity), HTML_Activity.getVersion(activity)));

        // When offline, or when a usable cached copy exists and no update is forced, the cached
        // text is kept as it is.
        if (NetworkUtils.isNetworkAvailable(activity) && (AppUtils.isEmpty(HTML_Activity.getCurrentUrl(activity)) ||
                HTML_Activity.isLastCached(activity) || CmapApplication.forceUpdate)) {
            HTML_Activity.setCurrentUrl(activity,
                    NetworkUtils.fetchPage(activity, HTML_Activity.getSettings(activity), HTML_Activity.getItemUrl(activity)));
            hasBaseUrl = !AppUtils.isEmpty(HTML_Activity.getCurrentUrl(activity));
        }

        // Returning false sends onPostExecute down the reload path, which loads the item URL
        // directly.
        if (AppUtils.isEmpty(HTML_Activity.getCurrentUrl(activity))) {
            return false;
        }
        HTML_Activity.setCurrentUrl(activity, AppUtils.normalizeUrl(HTML_Activity.getCurrentUrl(activity)));
        return true;
    }

    @Override
    protected void onPreExecute() {
        activity.showError("2%");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Boolean proceed) {
        try {
            if (AppUtils.hasSettings(HTML_Activity.getSettings(activity))) {
                if (proceed) {
                    if (hasBaseUrl)
                        pendingData = HTML_Activity.getCurrentUrl(activity);
                    // For example, content "A_CMAP-BASE-URL_B" gives base URL "A" and content "B".
                    // The redirect prefix is then checked on the part left after the split.
                    if (HTML_Activity.getCurrentUrl(activity).contains("_CMAP-BASE-URL_"))
                        extractBaseUrl();
                    if (HTML_Activity.getCurrentUrl(activity).startsWith("CMAP-CMD-REDIRECT:")) {
                        CommandDispatcher.dispatch(HTML_Activity.getSettings(activity), HTML_Activity.getDataSource(activity), new CmdTransferObject(activity, HTML_Activity.getListener(activity), HTML_Activity.getWebView(activity), HTML_Activity.getCurrentUrl(activity), false, HTML_Activity.getItemUrl(activity), HTML_Activity.getVersion(activity), HTML_Activity.getAnalyticTag(activity)));
                    } else
                        loadHtml();
                } else {
                    activity.hideProgress();
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                    // reload at once.
                    activity.runOnUiThread(new HtmlReloadRunnable(this));
                }

            } else {
                AppUtils.showConnectionError(activity);
            }
        } catch (final Exception e) {
        }
    }

    private void extractBaseUrl() {
        try {
            baseUrl = HTML_Activity.getCurrentUrl(activity).substring(0, HTML_Activity.getCurrentUrl(activity).indexOf("_CMAP-BASE-URL_"));
            HTML_Activity.setCurrentUrl(activity, HTML_Activity.getCurrentUrl(activity).substring(HTML_Activity.getCurrentUrl(activity).indexOf("_CMAP-BASE-URL_") + "_CMAP-BASE-URL_".length()));
        } catch (final IndexOutOfBoundsException e) {
            // Clearing the content makes loadHtml take the fallback path.
            HTML_Activity.setCurrentUrl(activity, "");
        }
    }

    private void loadHtml() {
        activity.hideProgress();
        if (!AppUtils.isEmpty(HTML_Activity.getCurrentUrl(activity))) {
            if (!AppUtils.isEmpty(pendingData)) {
                try {
                    HTML_Activity.getUrlHandler(activity).saveStreamAsync(AppUtils.encodeParam(pendingData),
                            HTML_Activity.isLastCached(activity) || CmapApplication.forceUpdate || HTML_Activity.isHomeScreen(activity), HTML_Activity.getItemUrl(activity), HTML_Activity.getVersion(activity));
                } catch (final UnsupportedEncodingException ignored) {
                }
            }
            // The base URL serves both as the base for relative links and as the history URL, and
            // the MIME type is always text/html.
            HTML_Activity.getWebView(activity).loadDataWithBaseURL(baseUrl, HTML_Activity.getCurrentUrl(activity), mimeType, "UTF-8", baseUrl);
        } else
            activity.runOnUiThread(new HtmlFallbackRunnable(this));
        // The forced-update flag is reset only on this path, not after a redirect command or a
        // failed load.
        CmapApplication.forceUpdate = false;

    }
}
