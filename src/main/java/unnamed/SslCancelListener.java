package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

class SslCancelListener implements DialogInterface.OnClickListener {
    final CacheWebViewClient client;
    final WebView view;

    SslCancelListener(CacheWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        client.back(view);
    }
}
