/*
 * Cancel button of the SSL dialog: closes the dialog, refuses the certificate through the handler,
 * then steps back through CacheWebViewClient.back.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslCancelListener implements DialogInterface.OnClickListener {
    final CacheWebViewClient client;
    final WebView view;
    final SslErrorHandler handler;

    SslCancelListener(CacheWebViewClient client, WebView view, SslErrorHandler handler) {
        this.client = client;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        handler.cancel();
        client.back(view);
    }
}
