package unnamed;

/**
 * Reuses the font-size parsing to set the menu margin.
 */
class MenuMarginSetting extends FontSizeSetting {

	final ConfigParser settings;

	MenuMarginSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuMargin(fontSize);

	}

}
