package unnamed;

/**
 * The config value sets the title font size.
 */
class TitleFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	TitleFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setTitleFontSize(fontSize);
	}

}
