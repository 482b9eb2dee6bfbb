/*
 * Runs a command that opens an item. onTransfer parses the parameter string into a Command and,
 * unless it must wait for device parameters, calls onCommandReady. onCommandReady attaches the
 * query string and hands the item to an ItemActionHandler as a click. Failures go through fail,
 * which reports a crash, resets the session and logs the reason.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport;

/**
 * The Class LaunchItemCommand.
 */
public class LaunchItemCommand implements CommandCallback {
    /** The main screen. */
    private AppPreferences mainScreen;

    /** The command. */
    private Command command=null;

    /** The transfer object . */
    private CmdTransferObject transfer;

    /** The command done flag. */
    private boolean commandDone=false;

    /** The item cache passed to the item handler. */
    private ItemCache callback;

    /**
     * Instantiates a new launch item command.
     *
     * @param mainScreen the main screen
     */
    public LaunchItemCommand(AppPreferences mainScreen, ItemCache callback){
        this.mainScreen = mainScreen;
        this.callback = callback;
    }

    /**
     * Sets the busy state only for non-navigation transfers whose context is a FragmentNavigator.
     * fail passes true and a handled item passes false.
     */
    private void setLoading(boolean params){
       if(!this.transfer.isNav()){
           if(this.transfer.cxt() instanceof  FragmentNavigator)
                            ((FragmentNavigator)this.transfer.cxt()).setBusy(params);
       }
    }

    /**
     * The command's stored exception, when set, becomes both the error and the reason. With a
     * command but no exception, the reason is wrapped in a NullPointerException. With no command,
     * a null error is reported.
     */
    public void fail(String reason){
        Throwable error = null;

        if(command!=null){
            if(command.exp!=null){
                error = command.exp;
                reason = error.getMessage();
            }else
                error = new NullPointerException(reason);
        }

        CmapApplication.reportCrash(error, CrashReport.Priority.NORMAL);

        AppUtils.resetSession(transfer.cxt(), mainScreen);
        AppUtils.logInfo("[cmd:LaunchItem]", "Error -->"+reason);

        setLoading(true);
    }

    @Override
    public void onTransfer(CmdTransferObject transfer) {
        this.transfer=transfer;

        String zcmd = transfer.cmdParameters();

        // An empty parameter string skips parsing and leaves command unchanged; if it is still
        // null, fail is called.
        if(!zcmd.equals(""))
            command = CommandParser.parseItemCommand(transfer.cxt(), mainScreen, callback, transfer.fragment(), new Command(), zcmd, this);

       if( command == null)
            fail("cmd can not be null");
       else if(!command.shouldWaitForDeviceParams())
            onCommandReady(command);
    }

    @Override
    public void onCommandReady(Command cmd) {
        boolean done = commandDone;

        try{
            if(!done){
                command = cmd;

                if(cmd==null)
                    fail("cmd can not be null");
                else if(!AppUtils.isBlank(cmd.err()))
                        fail(cmd.err());
                     else
                      if(cmd.getItem() != null){
                                cmd.getItem().setURLQueryString(cmd.getQueryString());

                                ItemActionHandler handler = new ItemActionHandler(transfer.cxt(), mainScreen, callback);
                                handler.onItemClicked(null, cmd.getItem(), transfer.documentTag());

                                AppUtils.logEvent("[Launch Item]", cmd.getItem().getItemCaption() + cmd.getItem().getItemType());

                                setLoading(false);
                           }

                 // Reached on every path that does not throw, including the fail paths and a
                 // command with no item, so later calls do nothing. A thrown exception skips it.
                 commandDone = true;
             }
        }catch(Exception e){
            // The exception is handed to the command before fail runs, and fail prefers
            // command.exp when that field is set.
            if(cmd!=null)
                  cmd.exception(e);

            fail(e.getMessage());
        }
    }

    @Override
    public boolean canProceed() {
        return false;
    }
}
