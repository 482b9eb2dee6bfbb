/*
 * Reloads the splash screen once a finished download's destination path ends with splash.png;
 * other files, failures and progress reports are ignored.
 */
package unnamed;

import android.net.Uri;

class SplashDownloadListener implements DownloadListener2 {

	final ConfigParser parser;

	SplashDownloadListener(ConfigParser parser) {
		this.parser = parser;
	}

	@Override
	public void onFinished(int taskId, Uri destinationUri) {
		String destPath = destinationUri.getPath();
		if (destPath.endsWith("splash.png")) {
			AppUtils.reloadSplash(parser.context);
		}
	}

	@Override
	public void onFailed(int taskId, int errorCode,
			String errorMessage) {
		// nothing to do
	}

	@Override
	public void onProgress(int taskId, long receivedBytes,
			long totalBytes, int progress) {
		// nothing to do
	}

}
