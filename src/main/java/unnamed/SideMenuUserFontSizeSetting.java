package unnamed;

/**
 * The config value sets the side menu user font size.
 */
class SideMenuUserFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	SideMenuUserFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuUserFontSize(fontSize);

	}

}
