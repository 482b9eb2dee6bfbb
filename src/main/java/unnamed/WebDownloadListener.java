/*
 * Handles download requests from the WebView. It derives a file name from the URL and MIME type
 * and looks for an existing local copy. An existing copy is opened directly, with the online
 * viewer as a fallback. Otherwise, when online, it queues a download that carries the URL's
 * cookies and shows a progress dialog, and its DownloadCallback opens the file afterwards. When
 * offline with no local copy, an offline message is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.io.File;

final class WebDownloadListener implements DownloadListener {

    final AppPreferences item;
    final Context context;
    final WebView webView;

    WebDownloadListener(Context context, WebView view, AppPreferences item) {
        this.context = context;
        this.webView = view;
        this.item = item;
    }
    private void startDownload(String url, File file, String mimeType){
        LoadingDialog pDialog = new LoadingDialog(context, item);
        pDialog.show();

        // A new DownloadManager is created for each download. The callback holds this listener so
        // it can reach the context and the WebView later.
        DownloadManager downloadManager = new DownloadManager(1);
        downloadManager.enqueue(NetworkUtils.buildGetRequest(context, item, url, Uri.fromFile(file), NetworkUtils.loadCookies(context, url), new DownloadCallback(this, mimeType, url, pDialog)));
    }

    @Override
    public void onDownloadStart(final String url, String userAgent,
                                String contentDisposition, String mimeType,
                                long contentLength) {

        AppUtils.log("[Download URL]", url + " : type --> " + mimeType);
        String filename = AppUtils.getFileName(url, mimeType);
        // The cast requires the constructor's context to be an Activity, or it throws
        // ClassCastException.
        File file = AppUtils.getDownloadFile((Activity) context, filename);
       if (file.exists()) {
            // Fall back to the online viewer when no local app can open the file
            if (!AppUtils.openFile(context, Uri.fromFile(file), mimeType)) {
                if (NetworkUtils.isNetworkAvailable(context)){
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
                }
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                startDownload(url, file, mimeType);
            } else {
                AppUtils.showOfflineMessage(context, item);
            }
        }
    }
}
