/*
 * Runs a back command by passing the transfer's context and the stored preferences to
 * AppUtils.goBack; it never parses or waits for a command.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class BackCommand implements CommandCallback {
	private AppPreferences settings;

	public BackCommand(AppPreferences settings) {
		super();
		this.settings = settings;
	}



	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		AppUtils.goBack(cmdTp.cxt(), settings);
	}

	@Override
	public void onCommandReady(Command cmd) {
	}

	/**
	 * Returning false makes CommandDispatcher.dispatch run this command even when no network is
	 * available.
	 */
	@Override
	public boolean canProceed() {
		return false;
	}
}
