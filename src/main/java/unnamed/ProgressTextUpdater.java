/*
 * Posted to the UI thread to show the loading label plus a percent, such as "Loading Data ...
 * 27%".
 */
package unnamed;

class ProgressTextUpdater implements Runnable {

	final String message;
	final CatalogLoader loader;
	ProgressTextUpdater(CatalogLoader loader, String percent){
		this.loader = loader;
		message = percent;
	}
	@Override
	public void run() {
		loader.splashView.setText(loader.loadingText + " " + message);
	}
}
