/*
 * Sends an email built from a command string, fetching its attachment files first when it has any.
 * onTransfer parses the parameters into command, and without attachments it calls finish at once,
 * which passes the command to AppUtils.sendEmail. Otherwise uploadAttachments queues one request
 * per file. An EmailUploadListener reads the package-private fields, adds each fetched file to the
 * command's post-file list and calls finish after the last request ends.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.MultipartFileEntity;

public class EmailSendCommand implements CommandCallback {

	LoadingDialog progressDialog;
	Command command;
	CmdTransferObject transferObject;
	/**
	 * Set by the listener on the first failed request, so later failures report nothing.
	 */
	boolean failed = false;
	AppPreferences appState;

	public EmailSendCommand(AppPreferences appState)
	{
		this.appState = appState;
	}

	@Override
	public boolean canProceed()
	{
		return true;
	}

	private void uploadAttachments()
	{
		if (NetworkUtils.isNetworkAvailable(transferObject.cxt()))
		{

			progressDialog = new LoadingDialog(transferObject.cxt(), appState);
			progressDialog.show();
			command.setPost_Files(new ArrayList<MultipartFileEntity>());
			// Entries with an empty value are dropped first, so len counts the requests queued.
			command.getmEmail().getmFileList().values().removeIf(AppUtils::isEmptyString);
			int len = command.getmEmail().getmFileList().keySet().size();

			// The manager and the listener share the count, so with three files the third end
			// callback calls finish.
			DownloadManager manager = new DownloadManager(len);
			DownloadListener2 callback = new EmailUploadListener(this, len);
			Uri fileUri;
			File destination;
			String key, value;
			for (Iterator<String> iterator = command.getmEmail().getmFileList().keySet().iterator(); iterator.hasNext();)
			{
				key = iterator.next();
				value = command.getmEmail().getmFileList().get(key);

				if (!AppUtils.isEmptyString(value))
				{
					// The context must be an Activity or this cast throws; the entry key serves as
					// both the request target and the cookie lookup.
					destination = AppUtils.resolveFile((Activity) transferObject.cxt(), value);
					fileUri = Uri.fromFile(destination);
					manager.enqueue(NetworkUtils.buildGetRequest(transferObject.cxt(), appState, key, fileUri, NetworkUtils.loadCookies(transferObject.cxt(), key), callback));
				}
			}
		}
		else
		{
			String msg = AppUtils.getLocalizedString(transferObject.cxt(), appState, "L_No_Conn_Text");
			AppUtils.showToast(transferObject.cxt(), msg);
			restoreNavigation();
		}
	}

	final void finish()
	{
		if (command != null)
		{
			AppUtils.sendEmail(transferObject.cxt(), command, (command != null ? command.getmEmail() : null));
		}
		restoreNavigation();
	}

	private void restoreNavigation()
	{
		if ((transferObject != null) && (!transferObject.isNav()) && transferObject.cxt() instanceof FragmentNavigator)
		{
			((FragmentNavigator) transferObject.cxt()).setBusy(true);
		}
	}

	@Override
	public void onTransfer(CmdTransferObject trans)
	{
		transferObject = trans;
		boolean proceed = true;

		String query = trans.cmdParameters();
		if (!AppUtils.isEmptyString(query))
		{
			command = CommandParser.parseEmailCommand(trans.cxt(), appState, new Command(), query);
			// A null parse result leaves proceed true, so finish only restores navigation and
			// sends nothing.
			if (command != null && command.hasEmailAttachement())
			{
				proceed = false;
				uploadAttachments();
			}
		}

		if (proceed)
		{
			finish();
		}
	}

	@Override
	public void onCommandReady(Command cmd)
	{


	}

}
