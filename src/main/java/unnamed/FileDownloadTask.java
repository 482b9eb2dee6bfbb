/*
 * Downloads each item's file in turn and reports one combined outcome to a handler as an empty
 * message. It runs on the single-thread executor that ItemActionHandler.runDownloads creates. The
 * code is 1 if any download returned Download_OK, otherwise 0 if any returned SESSION_NEXT,
 * otherwise 2. Each URL is the item's suffix when it starts with http; otherwise it is the
 * domain's dcview.asp page for that document ID.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;

class FileDownloadTask implements Runnable {
    final ItemActionHandler owner;
    final ArrayList items;
    final NetworkUtils downloader;
    final Handler handler;

    FileDownloadTask(ItemActionHandler owner, ArrayList items,
                     NetworkUtils downloader, Handler handler) {
        this.owner = owner;
        this.items = items;
        this.downloader = downloader;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            boolean anything_downloaded = false;
            boolean wrongSessionState = false;

            for (Item item : (Iterable<Item>) items) {
                String url = "";

                // An absolute suffix is used as is; otherwise it is treated as a document ID, so
                // suffix 42 gives domainUrl + dcview.asp?DocumentID=42.
                if (item.getURLSuffix().startsWith("http")) {
                    url = item.getURLSuffix();
                } else {
                    url = CmapApplication.domainUrl + "dcview.asp?DocumentID="
                            + item.getURLSuffix();
                }
                String returnCode = downloader.downloadFile(handler, url,
                        AppUtils.buildFileName(item, url),
                        1);

                if (returnCode.equalsIgnoreCase("Download_OK")) {
                    anything_downloaded = true;
                } else if (returnCode.equalsIgnoreCase("SESSION_NEXT")) {
                    wrongSessionState = true;
                }
            }
            // Success outranks a session result: one OK and one SESSION_NEXT in the same batch
            // still sends 1.
            if (anything_downloaded) {
                handler.sendEmptyMessage(1);

            } else if (wrongSessionState) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Log.e("[FILE DOWNLOAD]", "Error", e);
            // Any exception ends the loop at that item and reports 2, even if earlier items had
            // downloaded.
            handler.sendEmptyMessage(2);
        }
    }
}
