/*
 * Parses a URL-only command from the transfer's parameters and then opens its URL. If the command
 * carries an error, that error is reported. A same-host URL is handed to OpenUrlRunnable on the UI
 * thread, which starts OpenUrlTask to sync cookies and load the page into the transfer's web view.
 * Any other host opens externally.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class OpenUrlCommand implements CommandCallback {
	private Context context;
	private AppPreferences settings;

	/**
	 * Package-private because OpenUrlTask reads the URL and the web view through these fields.
	 */
	Command command;
	CmdTransferObject transfer;

	public OpenUrlCommand(AppPreferences settings) {
		this.settings = settings;
	}

	/**
	 * Same-host URLs load in the transfer's web view on the UI thread; other hosts open through
	 * AppUtils.openExternal.
	 */
	private void loadUrl() {

		try {
			if (!AppUtils.isEmpty(command.err())) {
				reportError(command.err());
			} else if (WebCacheManager.isSameHost(context, settings,
					command.getUrl())) {
				
				((Activity)context).runOnUiThread(new OpenUrlRunnable(this));	
				
			} else {
				// Passes the transfer's header visibility and its document tag with the "::"
				// suffix stripped.
				AppUtils.openExternal(context, command.getUrl(),
						transfer.isHeaderVisible,
						AppUtils.stripSuffix(transfer.documentTag(), "::"));
			}

		} catch (Exception e) {
			// Storing the exception on the command makes reportError report it and use its
			// message.
			if (command != null) 
				command.exception(e);
			
			reportError(e.getMessage());

		}
	}
	
	/**
	 * The command's stored exception and its message replace the given description. The reported
	 * throwable is null when there is no command. After logging, a FragmentNavigator context is
	 * marked busy for transfers that are not navigation.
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
		AppUtils.showConnectionError(context, settings);
		AppUtils.logError("[cmd:OpenUrl]", "Error -->" + description);
		if (!transfer.isNav()) {
            if (context instanceof FragmentNavigator) 
                ((FragmentNavigator) context).setBusy(true);
        }
	}
	
	@Override
	public void onTransfer(CmdTransferObject cmdTp) {
		this.transfer = cmdTp;
		context = cmdTp.cxt();

		String link = cmdTp.cmdParameters();
		// Empty parameters leave command null, so onTransfer reports an error.
		if (!link.equals(""))
			command = CommandParser.parseUrlOnlyCommand(context, settings,
					new Command(), link);	

		if (command != null && !AppUtils.isEmpty(command.getUrl())) {
			loadUrl();
		} else {
			reportError("Url parameter can't be null or empty.");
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
