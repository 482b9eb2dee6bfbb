/*
 * Resets the application on command, but only for a signed-in user holding the
 * "CMAP_ResetEnvironment_Access" right; without that right a localized message is shown, and with
 * no current user nothing happens.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class ResetAppCommand implements CommandCallback {

	/**
	 * Holds the preferences passed in as appState, which are used for the reset and for the
	 * message lookup.
	 */
	private AppPreferences host;
	private ItemCache navigator;

	public ResetAppCommand(AppPreferences appState, ItemCache navigator)
	{
		this.host = appState;
		this.navigator = navigator;
	}

	@Override
	public boolean canProceed()
	{
		return true;
	}

	@Override
	public void onTransfer(CmdTransferObject trans)
	{
		if (CmapApplication.currentUser != null)
		{
			if (CmapApplication.currentUser._HasRight("CMAP_ResetEnvironment_Access"))
			{
				AppUtils.resetApplication(trans.cxt(), host, navigator);
				AppUtils.logInfo("[Command]", "reset application");
			}
			else
			{
				String msg = AppUtils.getLocalizedString(trans.cxt(), host, "L_UserResetAppNoRight_Text");
				AppUtils.showToast(trans.cxt(), msg);
			}
		}
	}

	@Override
	public void onCommandReady(Command cmd)
	{
	}

}
