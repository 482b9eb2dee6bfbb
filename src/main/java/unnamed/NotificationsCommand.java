package unnamed;

import android.util.Log;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

/**
 * The Class NotificationsCommand.
 */
public class NotificationsCommand implements CommandCallback {
	   /** The session. */
       private AppPreferences app;

       /**
        * Instantiates a new notification command.
        *
        * @param mainScreen the main screen
        */
       public NotificationsCommand(AppPreferences mainScreen){
                    this.app = mainScreen;
       }

	@Override
	public void onTransfer(CmdTransferObject transfer) {
		   // Anonymous users get no refresh.
		   if(!PushRegistrar.isAnonymousUser()){
		         // The progress dialog is shown before the fetch and handed to it.
		         LoadingDialog dialog = new LoadingDialog(transfer.cxt(), app);
		                         dialog.show();

		        NetworkUtils requestFactory = new NetworkUtils(transfer.cxt());
		                     requestFactory.fetchDocumentNotifications(null, dialog);

		         AppUtils.logMessage("[Command]", "refresh Notifications", Log.ERROR);
		     }
	}

	/**
	 * Needed to implement the interface.
	 */
	@Override
	public void onCommandReady(Command cmd) {
           // do nothing
	}

	@Override
	public boolean canProceed() {
		return true;
	}

}
