/*
 * Proceed button of the SSL dialog: tells the handler to continue despite the error and sets
 * CmapApplication.flagTwentyTwo.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final CacheWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(CacheWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
        CmapApplication.flagTwentyTwo = true;
    }
}
