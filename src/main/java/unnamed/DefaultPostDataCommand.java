/*
 * PostDataCommand whose parsing override only delegates to the base parseCommand.
 */
package unnamed;

public class DefaultPostDataCommand extends PostDataCommand {
	public DefaultPostDataCommand(AppPreferences settings) {
		super(settings);
	}

	@Override
	protected void parseCommand(String cmdParameters) {
		// let base do it 
		super.parseCommand(cmdParameters);
	}
}
