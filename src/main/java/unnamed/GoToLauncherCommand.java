/*
 * Opens the launcher and closes the actions menu. It does this only when a context is present, the
 * launcher menu is not configured as hidden, and the cached launcher catalog exists and has items;
 * otherwise it does nothing. canProceed false lets it run without a network.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class GoToLauncherCommand implements CommandCallback {
	private ItemCache itemCache;

	public GoToLauncherCommand(ItemCache itemCache) {
		super();
		this.itemCache = itemCache;
	}
	
	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		if (cmdTp.cxt() != null) {
			if (CmapApplication.applicationConfig.isHiddenGoToLauncherMenu()) {
				return;
			}
			
			if (itemCache.getLauncherCatalog() == null || itemCache.getLauncherCatalog().getItems().isEmpty()) {
				return;
			}
			
			AppUtils.goToLauncher(cmdTp.cxt());
			
			ViewStyler.closeActionsMenu();
		}
	}

	@Override
	public void onCommandReady(Command cmd) {
	}

	@Override
	public boolean canProceed() {
		return false;
	}
}
