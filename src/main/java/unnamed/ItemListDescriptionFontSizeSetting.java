/*
 * Stores a parsed config integer as the item-list description font size; the base constructor
 * skips -1.
 */
package unnamed;

class ItemListDescriptionFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	ItemListDescriptionFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setItemListDescriptionFontSize(fontSize);

	}

}
