/*
 * Restarts the session through StartManager when a command reports that it expired. Each call
 * marks a resume as pending. A call made while a restart is allowed sets the network context and
 * launches StartManager with a session_expired flag and the item URL. A call made while a restart
 * is already underway only records that the expiry happened then.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import mc.bluewave.cmap.activities.StartManager;
import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

public class SessionExpiredCommand implements CommandCallback {

	@Override
	public void onTransfer(CmdTransferObject transferObject)
	{
		AppUtils.logInfo("[Session expired!]", "Reonnect");
		CmapApplication.sessionResumePending = true;
		// sessionRestartAllowed gates the restart so only one StartManager launch happens; it is cleared
		// before the intent starts.
		if (CmapApplication.sessionRestartAllowed)
		{
			NetworkUtils.setAppContext(transferObject.cxt());
			CmapApplication.sessionRestartAllowed = false;
			Intent intent = new Intent(transferObject.cxt(), StartManager.class);
			Bundle data = new Bundle();
			data.putBoolean("session_expired", true);
			data.putString("Item_URL", transferObject.url());
			intent.putExtras(data);
			AppUtils.startIntent(transferObject.cxt(), intent);
		}
		else
		{
			CmapApplication.sessionExpiredDuringRestart = true;
		}
	}

	@Override
	public void onCommandReady(Command command)
	{

	}

	@Override
	public boolean canProceed()
	{
		return true;
	}

}
