/*
 * Runs on the UI thread when OpenUrlCommand posts it, and starts a new OpenUrlTask from there.
 */
package unnamed;

	class OpenUrlRunnable implements Runnable
	{
		final OpenUrlCommand owner;
		
		OpenUrlRunnable(OpenUrlCommand openUrlCommand) {
			owner=openUrlCommand;
		}
		
		@Override
		public void run() {
			new OpenUrlTask(owner).execute();
		}
		
	}
