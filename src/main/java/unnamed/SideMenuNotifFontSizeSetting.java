package unnamed;

/**
 * The config value sets the side menu notification font size.
 */
class SideMenuNotifFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	SideMenuNotifFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuNotifFontSize(fontSize);

	}

}
