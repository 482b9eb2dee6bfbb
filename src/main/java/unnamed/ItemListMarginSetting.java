/*
 * Reuses the font-size base to store a parsed config integer as the item-list margin.
 */
package unnamed;

class ItemListMarginSetting extends FontSizeSetting {

	final ConfigParser parser;

	ItemListMarginSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setItemListMargin(fontSize);

	}

}
