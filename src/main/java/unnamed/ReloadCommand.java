package unnamed;

import android.app.Activity;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

/**
 * The Class ReloadCommand.
 */
public class ReloadCommand implements CommandCallback {
    /** The main screen. */
	private AppPreferences mainScreen;

	/**
	 * Instantiates a new reload command.
	 *
	 * @param mainScreen the main screen
	 */
    public ReloadCommand(AppPreferences mainScreen){
         this.mainScreen = mainScreen;
    }

	@Override
	public void onTransfer(CmdTransferObject transfer) {
		 try{
			 // The page's session cookies join the app's before the session is kept and the app
			 // restarts; any failure is ignored.
			 NetworkUtils.restoreCookies(transfer.cxt(), mainScreen, null);
			 NetworkUtils.logout(transfer.cxt(), mainScreen);
			 AppUtils.restartApp((Activity) transfer.cxt());
		 }catch(Exception e){
			// ignored
		 }
	}

	@Override
	public void onCommandReady(Command cmd) {
		//not needed
	}

	@Override
	public boolean canProceed() {
		 return true;
	}
}
