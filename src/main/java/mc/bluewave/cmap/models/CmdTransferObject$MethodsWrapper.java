package mc.bluewave.cmap.models;

/*
*
* Callback invoked when a command has finished.
* 
*/

public interface CmdTransferObject$MethodsWrapper
{
	/**
	 * Called once the command's work is done.
	 */
	void onFinish();
}
