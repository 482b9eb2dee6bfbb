/*
 * Opens the profile editor with the stored preferences and the flag true. Any exception shows a
 * connection error and reports a LOW-priority crash. canProceed true means that offline dispatch
 * opens the URL externally instead.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class MustUpdateProfileCommand implements CommandCallback {

	private AppPreferences settings;

	public MustUpdateProfileCommand(AppPreferences settings) {
		super();
		this.settings = settings;
	}

	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		try {
			AppUtils.openProfileEditor(cmdTp.cxt(), settings, true);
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
