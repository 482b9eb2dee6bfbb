package unnamed;

/**
 * The config value sets the side menu home font size.
 */
class SideMenuHomeFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	SideMenuHomeFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuHomeFontSize(fontSize);

	}

}
