package unnamed;

/**
 * The Class PhoneCallCommand.
 */
public class PhoneCallCommand extends PostDataCommand {
    /**
     * Instantiates a new phone call command.
     *
     * @param mainScreen the main screen
     */
    public PhoneCallCommand(AppPreferences mainScreen) {
        super(mainScreen);
    }

    /**
     * Submit data.
     */
    private void submitData(){
        // Dials only when a command was parsed.
        if(command != null)
            AppUtils.dialPhone(context, settings, command.mPhoneToCall);
    }

    /* (non-Javadoc)
     * @see unnamed.PostDataCommand#parseCommand(java.lang.String)
     */
    @Override
    protected void parseCommand(String commandString) {
        super.parseCommand(commandString);
    }

    /* (non-Javadoc)
     * @see unnamed.PostDataCommand#canProceed()
     */
    @Override
    public boolean canProceed() {
        // Returns false, unlike the immediate commands in this package.
        return false;
    }

    /* (non-Javadoc)
     * @see unnamed.PostDataCommand#cancelRequest()
     */
    @Override
    protected void cancelRequest() {
        // Cancelling the request dials the parsed number.
        super.cancelRequest();
         submitData();
    }
}
