/*
 * Shows the logout dialog for users who are not anonymous, attaching a LogoffMethodsWrapper to the
 * transfer. The wrapper's onFinish calls updateNavigation(true), as does any exception. nav and
 * context come from onTransfer and are read by updateNavigation.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class LogoffCommand implements CommandCallback {
	private Context context;
	private boolean nav = false;
	private AppPreferences appState;

	public LogoffCommand(AppPreferences appState) {
		this.appState = appState;
	}

	/**
	 * Acts only for transfers that are not navigation and whose context is a FragmentNavigator;
	 * before onTransfer it does nothing.
	 */
	void updateNavigation(boolean stop) {

		if (!nav && context instanceof FragmentNavigator) {
			FragmentNavigator fragmentNavigator = (FragmentNavigator) context;

			fragmentNavigator.setBusy(stop);
		}
	}

	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		context = cmdTp.cxt();
		nav = cmdTp.isNav();

		try {
			// Anonymous users get no dialog and no navigation update.
			if (PushRegistrar.isAnonymousUser())
				return;

			cmdTp.setMethodsWrapper(new LogoffMethodsWrapper(this));

			AppUtils.showLogoutDialog(context, appState, cmdTp.methodWrp, "", "");

		} catch (Exception e) {
			updateNavigation(true);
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
