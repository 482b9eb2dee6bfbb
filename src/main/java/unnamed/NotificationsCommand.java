package unnamed;

import android.util.Log;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

/**
 * The Class NotificationsCommand.
 */
public class NotificationsCommand implements CommandCallback {
	   /** The session. */
       private Session app;

       /**
        * Instantiates a new notification command.
        *
        * @param mainScreen the main screen
        */
       public NotificationsCommand(Session mainScreen){
                    this.app = mainScreen;
       }

	@Override
	public void onTransfer(CmdTransferObject transfer) {
		   // Anonymous users get no refresh.
		   if(!AccountUtils.isAnonymousUser()){
		         // The progress dialog is shown before the fetch and handed to it.
		         ProgressDialog2 dialog = new ProgressDialog2(transfer.cxt(), app);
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
