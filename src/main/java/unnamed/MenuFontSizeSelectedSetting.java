package unnamed;

/**
 * The config value sets the selected menu font size.
 */
class MenuFontSizeSelectedSetting extends FontSizeSetting {

	final ConfigParser settings;

	MenuFontSizeSelectedSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontSizeSelected(fontSize);

	}

}
