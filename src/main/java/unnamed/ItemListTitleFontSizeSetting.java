/*
 * Stores a parsed config integer as the item-list title font size; the base constructor skips -1.
 */
package unnamed;

class ItemListTitleFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	ItemListTitleFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setItemListTitleFontSize(fontSize);

	}

}
