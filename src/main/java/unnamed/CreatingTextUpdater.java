/*
 * Posted to the UI thread; shows the cache-creation text when offline items were collected, and
 * the dashboard-creation text otherwise.
 */
package unnamed;

class CreatingTextUpdater implements Runnable {
	final CatalogLoader loader;

	CreatingTextUpdater(CatalogLoader catalogLoader) {
		loader = catalogLoader;
	}

	@Override
	public void run() {
		loader.splashView.setText(AppUtils
				.getLocalizedString(loader.context, loader.settings, ((loader.offlineItems
						.size() > 0) ? "L_CreatingCache_Text"
						: "L_CreatingDashboard_Text")));
	}
}
