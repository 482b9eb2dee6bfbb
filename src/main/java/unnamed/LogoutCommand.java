/*
 * Logs the user out when the command arrives, handing the context, preferences and item cache to
 * AppUtils.logout; canProceed reports false and onCommandReady does nothing.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class LogoutCommand implements CommandCallback {

	private AppPreferences appState;
	private ItemCache navigator;

	public LogoutCommand(AppPreferences appState, ItemCache navigator)
	{
		this.appState = appState;
		this.navigator = navigator;
	}

	@Override
	public boolean canProceed()
	{
		return false;
	}

	@Override
	public void onTransfer(CmdTransferObject trans)
	{
		AppUtils.logout(trans.cxt(), appState, navigator);
	}

	@Override
	public void onCommandReady(Command cmd)
	{
	}

}
