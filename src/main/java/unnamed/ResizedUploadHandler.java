/*
 * Resize dialog for a picked image. Once the base class reports the result URI, it is logged and
 * handed straight to deliverResult without a media scan.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

 @SuppressWarnings("all")
class ResizedUploadHandler extends ResizeModeDialog {

    final FileChooserHandler fileChooser;

    ResizedUploadHandler(FileChooserHandler fileChooser, Context context, AppPreferences settings, Uri uri, String fPath) {
        super(context, settings, uri, fPath);
        this.fileChooser = fileChooser;
    }

    @Override
    public void onResult(Uri uri) {
        super.onResult(uri);
        AppUtils.logDebug("Upload URI Resized", " " + uri);
        fileChooser.deliverResult(uri);
    }

}
