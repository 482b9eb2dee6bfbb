package unnamed;

/**
 * The config value sets the description font size.
 */
class DescriptionFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	DescriptionFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setDescriptionFontSize(fontSize);

	}

}
