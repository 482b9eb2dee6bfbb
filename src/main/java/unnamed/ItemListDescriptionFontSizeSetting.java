package unnamed;

/**
 * The config value sets the item list description font size.
 */
class ItemListDescriptionFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	ItemListDescriptionFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setItemListDescriptionFontSize(fontSize);

	}

}
