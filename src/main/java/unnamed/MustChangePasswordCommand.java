/*
 * Opens the password-change screen and then refreshes navigation, both with the flags false and
 * true. Any exception shows a connection error and reports a LOW-priority crash. canProceed true
 * means that offline dispatch opens the URL externally instead.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class MustChangePasswordCommand implements CommandCallback {
	private AppPreferences settings;

	public MustChangePasswordCommand(AppPreferences settings) {
		super();
		this.settings = settings;
	}

	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		try {
			AppUtils.openPasswordChange(cmdTp.cxt(), false, true);
            AppUtils.refreshNavigation(cmdTp.cxt(), false, true);
		} catch (Exception ex) {
			AppUtils.showConnectionError(cmdTp.cxt(), settings);
			CmapApplication.reportCrash(ex, Priority.LOW);
		}
	}

	@Override
	public void onCommandReady(Command cmd) {
	}
	
	@Override
	public boolean canProceed() {
		return true;
	}
}
