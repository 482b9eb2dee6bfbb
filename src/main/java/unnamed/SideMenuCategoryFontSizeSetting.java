package unnamed;

/**
 * The config value sets the side menu category font size.
 */
class SideMenuCategoryFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	SideMenuCategoryFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuCategoryFontSize(fontSize);

	}

}
