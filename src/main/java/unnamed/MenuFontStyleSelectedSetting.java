package unnamed;

/**
 * Reuses the integer parsing to set the selected menu font style.
 */
class MenuFontStyleSelectedSetting extends FontSizeSetting {

	final ConfigParser settings;

	MenuFontStyleSelectedSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontStyleSelected(fontSize);

	}

}
