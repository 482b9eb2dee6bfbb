package unnamed;

/**
 * Called once the context and resources are available to use.
 */
public interface ReadyCallback {
	/**
	 * Use when appropriate Context and resources are loaded.
	 *
	 */
	void onReady();
}
