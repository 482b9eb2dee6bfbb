/*
 * Stores a parsed config integer as the side-menu item font size; the base constructor skips -1.
 */
package unnamed;

class SideMenuItemFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	SideMenuItemFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuItemFontSize(fontSize);

	}

}
