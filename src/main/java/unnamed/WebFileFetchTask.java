/*
 * Fetches the cache manager's current URL in the background, then decides on the UI thread what to
 * do with the response. A text body is read into a string, optionally prefixed with a base URL and
 * a marker. It is saved unless the item is offline-only, then shown in the WebView against that
 * base. Any other body is saved as a raw stream and the manager moves to the next item, as it also
 * does for missing or empty content. When offline, loading is finished instead. The fields carry
 * the fetch results from doInBackground to onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

class WebFileFetchTask extends AsyncTask<Void, Integer, Boolean> {

    final WebCacheManager page;

    /**
     * Defaults to text/html, so a body whose content type cannot be read is handled as text.
     */
    String mimeType = "text/html";
    InputStream stream = null;
    String content = "";

    WebFileFetchTask(WebCacheManager item) {
        this.page = item;
    }

    private void loadContent() {
        String basePath = page.currentUrl;
        // Content may carry its base URL as a prefix before the marker
        if (content.contains("_CMAP-BASE-URL_")) {
            try {
                basePath = content.substring(0, content.indexOf("_CMAP-BASE-URL_"));
                content = content.substring(content.indexOf("_CMAP-BASE-URL_") + "_CMAP-BASE-URL_".length());
            } catch (IndexOutOfBoundsException iobe) {
                content = "";
            }
        }
        if (AppUtils.isEmpty(content)) {
            page.cacheNextItem();
        } else {
            page.webView.loadDataWithBaseURL(basePath, content, "text/html", "UTF-8", null);
        }
    }

    protected Boolean fetchContent(Void... params) {

        AppUtils.log("[text/html]", ""  + page.currentUrl);

        try {

            Response result = HttpClientWrapper.get(page.currentUrl);
            if(result != null && result.body() != null) {
            stream = result.body().byteStream();
                if (stream != null) {
                try {
                   mimeType = result.body().contentType().toString();
                 } catch (Exception e){
                }
                    if (mimeType.startsWith("text")) {
                    content = AppUtils.readStream(stream);
                        String basePath = NetworkUtils.extractBody(page.context, result);
                    if (!AppUtils.isEmpty(basePath)) {
                        content = basePath + "_CMAP-BASE-URL_" + content;
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e("[WebFile:Error]", "Save", e);
        } catch (Exception e) {
           Log.e("[WebFile:Error]", "Save", e);
        }
        // Always returns false, so handleResult relies on the fields instead of this value.
        return false;
    }

    protected void handleResult(Boolean done) {

        if (NetworkUtils.isNetworkAvailable(page.context)) {
            if (stream != null) {
                if (mimeType.startsWith("text")) {
                    if (AppUtils.isEmpty(content)) {
                        page.cacheNextItem();
                    } else {
                        if (!page.currentItem.isOffLineResourceOnly()) {
                            try {
                                // The saved copy still carries the base-URL prefix, because
                                // loadContent strips it only afterwards.
                                page.saveStreamAsync(AppUtils.toStream(content), page.currentItem.isOffLineLastCached() || page.currentItem.isHomeItem() , page.currentUrl, page.currentItem.getItemVersion());
                            } catch (UnsupportedEncodingException e) {/*NOP*/}
                        }
                        loadContent();
                    }
                } else {
                    // The stream is passed on unread, since only text bodies were consumed in the
                    // background.
                    page.saveStreamAsync(stream, false, page.currentUrl, page.currentItem.getItemVersion());
                    page.cacheNextItem();
                }
            } else {
                page.cacheNextItem();
            }
        } else {
            page.finishLoading();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchContent(params);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        handleResult(done);
    }
}
