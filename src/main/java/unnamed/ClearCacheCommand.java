/*
 * Handles a command that clears the app's cookies and stored data. If clearing throws an
 * exception, the session is reset and the exception is reported as a low-priority crash rather
 * than propagated.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport;

/**
 * The Class ClearCacheCommand.
 */
public class ClearCacheCommand implements CommandCallback{
    /** The session. */
    private AppPreferences app;

    /**
     * Instantiates a new clear cache command.
     *
     * @param app the mainScreen
     */
    public ClearCacheCommand(AppPreferences app){
        this.app = app;
    }

    @Override
    public void onTransfer(CmdTransferObject transfer) {
        try{
            app.clearCookies();
            AppUtils.clearAppData(transfer.cxt(), false);
        }catch(Exception e){
            // Runs only when clearing threw, and happens before the crash is reported.
            AppUtils.resetSession(transfer.cxt(), app);
            CmapApplication.reportCrash(e, CrashReport.Priority.LOW);
        }
    }

    @Override
    public void onCommandReady(Command cmd){
    	/*  do nothing  */
    }

    @Override
    public boolean canProceed(){
        // Always true, while LaunchItemCommand returns false.
        return true;
    }
}
