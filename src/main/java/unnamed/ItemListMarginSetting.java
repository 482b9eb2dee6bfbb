package unnamed;

/**
 * Reuses the font-size parsing to set the item list margin.
 */
class ItemListMarginSetting extends FontSizeSetting {

	final ConfigParser settings;

	ItemListMarginSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setItemListMargin(fontSize);

	}

}
