/*
 * Parses a GetCameraMedia command from the transfer's parameters and, once it is ready, hands it
 * to a CameraMediaUploader that launches capture. onTransfer calls onCommandReady directly unless
 * the command waits for device params. In that case CommandParser holds this callback and calls it
 * later. The executed flag lets onCommandReady act only once after a run that does not throw.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class GetCameraMediaCommand implements CommandCallback {
	private Context context;
	private boolean executed = false;
	private AppPreferences settings;
	private Command command;
	private CmdTransferObject transfer;

	public GetCameraMediaCommand(AppPreferences settings) {
		this.settings = settings;
	}

	/**
	 * The command's stored exception and its message replace the given description. With no
	 * command, the reported throwable is null. Uses transfer, so onTransfer must have run first.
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
		AppUtils.logError("[cmd:PostMmdia]", "Error -->" + description);
		if (!transfer.isNav()) {
            if (context instanceof FragmentNavigator) 
                ((FragmentNavigator) context).setBusy(true);
        }

	}

	@Override
	public void onTransfer(CmdTransferObject tp) {

		context = tp.cxt();
		transfer = tp;

		String link = tp.cmdParameters();
		// Empty parameters leave command null, which leads to reportError.
		if (!link.equals("")) {
			command = CommandParser.parseUrlCommand(context, tp.fragment(),
					settings, new Command("cmd:GetCameraMedia"), link,
					this);
		}

        if (command == null) {
            reportError("cmd can not be null");
        } else { 

            // async callback - divert to onCommandReady for evaluations
            if (!command.shouldWaitForDeviceParams())
                onCommandReady (command);
        }


	}

	@Override
	public void onCommandReady(Command task) {
        // executed is set only when the body completes without throwing, so a call that threw can
        // run again.
        if (executed)
            return;

        try {
            command=task;
            if (task != null && !AppUtils.isEmpty(task.getUrl())) {
                if (!AppUtils.isEmpty(task.err())) {
                    reportError(task.err());
                } else {
                    // The four-argument constructor sets CameraMediaUploader's static command and
                    // transfer, which later uploader instances reuse.
                    CameraMediaUploader uploader = new CameraMediaUploader(
                            context, settings, task, transfer);
                    uploader.launchCapture();
                }
            } else {
                reportError("Url can't be null.");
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
}
