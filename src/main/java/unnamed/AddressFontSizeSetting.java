package unnamed;

/**
 * The config value sets the address font size.
 */
class AddressFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	AddressFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setAddressFontSize(fontSize);

	}

}
