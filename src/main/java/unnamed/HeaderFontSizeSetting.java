package unnamed;

/**
 * The config value sets the header font size.
 */
class HeaderFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	HeaderFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setHeaderFontSize(fontSize);

	}

}
