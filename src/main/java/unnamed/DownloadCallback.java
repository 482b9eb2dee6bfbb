/*
 * Reacts to the events of one queued download. Progress is shown in the loading dialog. On finish
 * it tries to open the saved file locally and, if that fails while online, shows the URL in the
 * online viewer. On failure it dismisses the dialog and either treats the error as an expired
 * session or shows the error text with its code.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

class DownloadCallback implements DownloadListener2 {

    final String mimeType;
    final WebDownloadListener listener;
    final String url;
    final LoadingDialog dialog;

    DownloadCallback(WebDownloadListener listener, String mimeType, String url, LoadingDialog dialog) {
        this.listener = listener;
        this.mimeType = mimeType;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onFailed(int id, int errorCode, String errorMessage) {
        dialog.dismiss();
        // An error message containing the authenticate marker goes to the session-expired handling
        // instead of being shown to the user.
        if (errorMessage.contains("cmd:authenticate")) {
            NetworkUtils.handleSessionExpired(listener.context, (Handler) null);
        } else {
            AppUtils.showMessage(listener.context, "Download Manager:\n" + errorMessage + "\ncode: (" + errorCode + ")");
        }
    }
    @Override
    public void onProgress(int downloadId, final long downloadedBytes, final long totalBytes, final int progress) {
        dialog.setProgressPercent(progress);
    }

    @Override
    public void onFinished(int downloadId, Uri uri) {
        if (!AppUtils.openFile(listener.context, uri, mimeType)) {
            if (NetworkUtils.isNetworkAvailable(listener.context)) {
                listener.webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
            }
        }
        dialog.dismiss();
    }
}
