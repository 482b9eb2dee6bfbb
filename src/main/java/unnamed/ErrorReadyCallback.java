package unnamed;

import mc.bluewave.cmap.activities.Splash;
import mc.bluewave.cmap.activities.UserAccount_Activity;

class ErrorReadyCallback implements ReadyCallback{

	final ServerResponseParser parser;

	ErrorReadyCallback(ServerResponseParser serverResponseParser) {
		parser = serverResponseParser;
	}

	/**
	 * Create dialog after app has been created.
	 * Display dialog if not logging into application from error location.
	 */
	@Override
	public void onReady() {
		try {
			// The dialog is stored on the application first, so on the account and splash screens
			// it is kept for later display instead of shown.
			CmapApplication.productConfig = new ErrorDialog(parser.context, parser.settings, parser.payload, parser.getTitle(), parser.getStatus(), parser.getMessage());

			if (!(parser.context instanceof UserAccount_Activity) && !(parser.context instanceof Splash)) {
				CmapApplication.productConfig.show();
				// Cleared after showing so a dialog that was already displayed is not shown again.
				CmapApplication.productConfig = null;
			}
		} catch (Throwable th) {
		}
	}
}
