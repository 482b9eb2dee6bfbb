package unnamed;

/**
 * The config value sets the side menu item font size.
 */
class SideMenuItemFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	SideMenuItemFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuItemFontSize(fontSize);

	}

}
