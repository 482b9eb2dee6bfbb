/*
 * Posts form data to a command URL. onTransfer stores the context, fragment and transfer, parses
 * the parameters with the overridable parseCommand, and runs onCommandReady either at once or when
 * CommandParser calls back after device params. onCommandReady checks the URL and error, then
 * submitData shows progress and sends the form built from the query string. The reply reaches
 * onMessage through the handler, which shows a toast and finishes the command. Subclasses can
 * change parsing, sending, cancelling and the result toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class PostDataCommand implements CommandCallback, MessageListener {

	protected Context context;
	protected Command command;
	private CmdTransferObject transfer;
	private LoadingDialog progressDialog;
	private BackgroundWorker uploadRequest;
	private Handler handler;
	private NetworkUtils serverConnector;
	/**
	 * Makes onCommandReady act once; it is set only after a run that does not throw.
	 */
	private boolean executed = false;
	protected Fragment fragment;
	protected AppPreferences settings;

	public PostDataCommand(AppPreferences settings) {
		this.settings = settings;
	}

	/**
	 * With no network, any earlier request is cancelled, an error is shown and the command ends.
	 * With a network, a new LoadingDialog is shown for each call before sending.
	 */
	private void submitData() {

		if (NetworkUtils.isNetworkAvailable(context)) {

			try {
				progressDialog = new LoadingDialog(context, settings);
				progressDialog.show();

				sendPostData();

			} catch (Exception ex) {
				hideProgress();
				// Recording the exception makes reportError report it and use its message.
				command.exception(ex);
				reportError(ex.getMessage());
			}
		} else {
			AppUtils.cancelRequest(uploadRequest);
			AppUtils.showConnectionError(context, settings);
			finishCommand();
		}
	}	

	/**
	 * Cancels through the overridable cancelRequest, then marks a FragmentNavigator context busy
	 * for transfers that are not navigation.
	 */
	private void finishCommand() {
		cancelRequest();
		
		if (!transfer.isNav()) {
            if (context instanceof FragmentNavigator) 
                ((FragmentNavigator) context).setBusy (true);
        }

	}

	private void hideProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private Handler getHandler() {
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	@Override
	public void onMessage(Message msg) {
		Bundle b = msg.getData();
		String data = b.getString("RESPONSE");
		AppUtils.logDebug("[PostData Result]", data + "");
		
		hideProgress();
		
		// CONN_KO and SESSION are compared ignoring case, but "Server-Error" must match exactly.
		// Any other reply counts as success; for example "OK" shows the success toast. SESSION
		// stores the activity's intent in CmapApplication.launchIntent, which requires the context
		// to be an Activity.
		if (data.equalsIgnoreCase("CONN_KO")) {

			showPostError(data);
		} else if (data.equalsIgnoreCase("SESSION")) {	
			CmapApplication.launchIntent = ((Activity) context).getIntent();
		} else if (!data.equals("Server-Error")) {
			showPostSuccess();
		}

		finishCommand();
	}

	protected void parseCommand (String cmdParameters)
	{
		// Passes this as the callback so that parsing that must wait for device params later calls
		// onCommandReady.
		command = CommandParser.parseLinkCommand(context, fragment,
				settings, new Command(), cmdParameters, this);
	}
	
	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		context = cmdTp.cxt();
		fragment = cmdTp.fragment();
		transfer = cmdTp;

		// Empty parameters leave command unset, which leads to reportError on the first transfer.
		if (!AppUtils.isEmpty(cmdTp.cmdParameters()))
			parseCommand(cmdTp.cmdParameters());
		
		if (command == null) {
			reportError("cmd can not be null");
		} else if (!command.shouldWaitForDeviceParams()) {
			onCommandReady(command);		
		}
	
	}

	@Override
	public void onCommandReady(Command task) {
		if (executed)
            return;

        try {
            command = task;
            // A missing task or empty URL is reported before any request; a command that carries
            // an error is reported instead of sent.
            if (task!=null && !AppUtils.isEmpty(task.getUrl())) {
                if (!AppUtils.isEmpty(task.err())) {
                    reportError(task.err());
                } else {
                    submitData();
                }
            } else {
                reportError("parameter URL can't be null or empty");
            }
            executed = true;
        } catch (Exception ex) {
            if (task!=null)
                task.exception(ex);
            reportError(ex.getMessage());
        }
	}
	
	@Override
	public boolean canProceed() {
		return true;
	}
	
	protected void cancelRequest() {
		AppUtils.cancelRequest(uploadRequest);
	}
	
	protected void showPostError(String message) {
		AppUtils.showToast(context,
				AppUtils.getLocalizedText(context, settings,
						"L_PostDataErrorMsg_Text"));
	}
	
	protected void showPostSuccess() {
		AppUtils.showToast(context,
				AppUtils.getLocalizedText(context, settings,
						"L_PostDataSuccess_Text"));
	}
	
	/**
	 * The command's stored exception and its message replace the given description, and the
	 * throwable is null with no command. It shows the error through transfer.cxt() and then
	 * finishes the command, so the transfer must already be set.
	 */
	public void reportError(String description) {
		Throwable throwable = null;
		if (command != null) {
			
			if ((command.exp != null)) {
				throwable = command.exp;
				description=throwable.getMessage();
			} else {
				throwable = new NullPointerException(description);
			}
		}
		CmapApplication.reportCrash(throwable, Priority.NORMAL);
		AppUtils.showConnectionError(transfer.cxt(), settings);
		AppUtils.logError("[cmd:PostData]", "Error -->" + description);
		finishCommand();
	}

	protected void sendPostData() {
		// One NetworkUtils is created on first send and reused.
		if (serverConnector == null) { 
			serverConnector = new NetworkUtils(context);
		}
		
		// The body is a form built from the parsed query string, and the returned worker is kept
		// so that cancelRequest can cancel it.
		uploadRequest = serverConnector.executeRequest(getHandler(),
				"Cmd:PostData", command.getUrl(),
				serverConnector.buildFormBody("Cmd:PostData",
						CommandParser.parseQueryString(command.getQueryString())),
				null, null);
	}

}
