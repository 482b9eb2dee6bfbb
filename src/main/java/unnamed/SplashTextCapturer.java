/*
 * Runs on the UI thread to find the splash TextView and take its current text as the loading label
 * for progress updates.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

class SplashTextCapturer implements Runnable {

	final CatalogLoader loader;
	SplashTextCapturer(CatalogLoader loader){
		this.loader = loader;
	}
	@Override
	public void run() {
		try {
			loader.splashView = (TextView) ((Activity) loader.context)
					.findViewById(ViewIds.splashtext);
			if (loader.splashView != null) {
				loader.loadingText = loader.splashView.getText() + "";
			}

			// Keeps the label before " 2%"; if that part is absent, indexOf gives -1, substring
			// throws, and the untrimmed text stays.
			loader.loadingText = loader.loadingText.substring(0,
					loader.loadingText.indexOf(" 2%")).trim();
		} catch (Exception sube) {
		}
	}
}
