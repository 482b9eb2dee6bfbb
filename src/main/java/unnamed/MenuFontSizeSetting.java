package unnamed;

/**
 * The config value sets the menu font size.
 */
class MenuFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	MenuFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontSize(fontSize);

	}

}
