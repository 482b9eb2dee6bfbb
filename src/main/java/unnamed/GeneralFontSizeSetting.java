package unnamed;

/**
 * The config value sets the general application font size.
 */
class GeneralFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	GeneralFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setFontSize(fontSize);

	}

}
