// Stand-in for the download manager library's status listener (the code names it DownloadListener2,
// and ResponseListener in NetworkUtils.buildGetRequest: one interface). The DownloadManager calls it on
// the main thread with the id it gave the request.
package unnamed;

import android.net.Uri;

public interface DownloadListener2 {

    /** The file is complete at its destination. */
    void onFinished(int requestId, Uri destinationUri);

    /** errorCode is the HTTP status, or DownloadManager.ERROR_IO when the transfer or the file failed. */
    void onFailed(int requestId, int errorCode, String errorMessage);

    /** progress is the percentage received, or -1 while the size is unknown. */
    void onProgress(int requestId, long receivedBytes, long totalBytes, int progress);
}
