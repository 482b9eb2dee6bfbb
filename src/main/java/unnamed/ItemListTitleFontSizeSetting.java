package unnamed;

/**
 * The config value sets the item list title font size.
 */
class ItemListTitleFontSizeSetting extends FontSizeSetting {

	final ConfigParser settings;

	ItemListTitleFontSizeSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setItemListTitleFontSize(fontSize);

	}

}
