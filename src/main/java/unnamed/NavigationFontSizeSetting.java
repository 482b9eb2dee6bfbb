package unnamed;

/**
 * The config value sets the navigation font size.
 */
class NavigationFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	NavigationFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setNavigationFontSize(fontSize);

	}

}
