/*
 * Shows one push message on the UI thread through the Activity in
 * CmapApplication.secondaryContext: the account-missing screen for "ACCOUNT_MISSING" in any case,
 * otherwise a message dialog.
 */
package unnamed;

final class PushMessageRunnable implements Runnable {
	final String message;

	PushMessageRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		if (message.equalsIgnoreCase("ACCOUNT_MISSING")) {
			AppUtils.showAccountMissing(CmapApplication.secondaryContext);
		} else {
			AppUtils.showMessageDialog(CmapApplication.secondaryContext, "Google Cloud Messages:\n" + AppUtils.toDisplayText(message));
		}
	}
}
