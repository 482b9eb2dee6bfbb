/*
 * Callback that LogoffCommand attaches to the transfer; onFinish passes true to the owner's
 * updateNavigation.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject.MethodsWrapper;

class LogoffMethodsWrapper implements MethodsWrapper {
	final LogoffCommand owner;
	
	LogoffMethodsWrapper(LogoffCommand logoffCommand) {
		owner = logoffCommand;
	}
	
	@Override
	public void onFinish() {
		owner.updateNavigation(true);
	}

}
