package mc.bluewave.cmap;

import android.webkit.WebView;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView tells its client nothing about a load unless asked to. A web view in no
 * layout (the one the app fills its offline cache with) is left to the app and the system alone:
 * its loads finish as the system would (onPageStarted, progress, onPageFinished on the main
 * looper). A web view in a layout stays as Robolectric has it, so a test decides when its page is done.
 */
@Implements(WebView.class)
public class ShadowOffscreenWebView extends ShadowWebView {

	@RealObject
	private WebView real;

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		finishOffscreen();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Implementation
	@Override
	protected void loadData(String data, String mimeType, String encoding) {
		finishOffscreen();
		super.loadData(data, mimeType, encoding);
	}

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> headers) {
		finishOffscreen();
		super.loadUrl(url, headers);
	}

	private void finishOffscreen() {
		if (real.getParent() == null) performSuccessfulPageLoadClientCallbacks();
	}
}
