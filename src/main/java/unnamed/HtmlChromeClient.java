/*
 * WebChromeClient for HTML pages. It routes file uploads to a fresh FileChooserHandler, shows
 * JavaScript alerts in JsAlertDialog, reports load progress to an HTML_Activity, passes
 * full-screen VideoView children to AppUtils.showVideo and doubles storage quotas. Geolocation is
 * granted silently for the server's own host; any other origin goes through a dialog whose every
 * exit answers the callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlChromeClient extends WebChromeClient {

    private Context context;
    private AppPreferences settings;
    /**
     * Public, holding the handler whose onActivityResult must receive the chooser's result; it is
     * replaced on every upload request.
     */
    public FileChooserHandler fileChooser;

    public HtmlChromeClient(Context context, AppPreferences settings){
        this.context = context;
        this.settings = settings;
    }

	/**
	 * Each upload gets a new handler on the root context, which replaces the previous one in
	 * fileChooser.
	 */
	private void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsg2, String[] mimeTypes, String capture) {
        fileChooser = new FileChooserHandler(AppUtils.getRootContext(context), settings);
        fileChooser.start(uploadMsg, uploadMsg2, mimeTypes, capture);
	}

	/**
	 * Doubles the estimate, as CacheWebChromeClient does: a 5 MB request gives a 10 MB quota.
	 */
	@Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The server's own pages get the location as before; another site asks the user first.
        if (WebCacheManager.isSameHost(context, settings, origin)) {
            callback.invoke(origin, true, false);
            return;
        }
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        // Every exit (OK, Cancel, Back) answers the callback once. Retain false means the choice
        // is not stored, so a later request from that origin asks again.
        new AlertDialog.Builder(AppUtils.getRootContext(context))
                .setMessage("Allow location access for " + origin + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    /**
     * Returns true so the WebView shows no alert of its own; JsAlertDialog later confirms or
     * cancels result.
     */
    @SuppressWarnings("all")
    @Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    	if(null != view) {
    		JsAlertDialog d = new JsAlertDialog(this, context, settings, view.getTitle(), message, "", "", context.getString(android.R.string.ok), result);
    		d.show();
    	}
		return true;
	}

    /**
     * A value of 100 hides the progress display, 1 to 99 show text such as "42%" through
     * showError, and 0 does nothing; any exception hides the progress.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	try {
    		if(null != view && this.context instanceof HTML_Activity) {
    			if(newProgress == 100) {
    				((HTML_Activity)context).hideProgress();
    			} else if(newProgress > 0) {
    				((HTML_Activity)context).showError(newProgress + "%");
    			}
    		}
    	} catch(Exception e) {
    		if(this.context instanceof HTML_Activity) {
				((HTML_Activity)context).hideProgress();
			}
    	}
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    /**
     * Takes over only when the full-screen view is a FrameLayout whose focused child is a
     * VideoView; anything else goes to the default handling.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        boolean handled = false;
        if(null != view && view instanceof FrameLayout) {
            View f = ((FrameLayout) view).getFocusedChild();
            if (null != f && f instanceof VideoView) {
                handled = true;
                AppUtils.showVideo(context, settings, (VideoView) f);
            }
        }

        if(!handled)
            super.onShowCustomView(view, callback);
    }

	/**
	 * Uses the multi-URI callback and an empty capture hint, so FileChooserHandler ignores any
	 * capture= accept entries. Returning true commits to answering callback later.
	 */
	@Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        openFileChooser(null, callback, fileChooserParams.getAcceptTypes(), "");

        return true;
    }
}
