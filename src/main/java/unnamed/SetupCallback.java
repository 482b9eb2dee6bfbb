/*
 * Lets the setup activity receive the chosen environment and the end of setup.
 */
package unnamed;

public interface SetupCallback
{
	void onEnvironmentSelected(String name, String url);
	
	void onFinished(boolean ignoreSelection);
}
