/*
 * Stores a parsed config integer as the side-menu category font size; the base constructor skips
 * -1.
 */
package unnamed;

class SideMenuCategoryFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	SideMenuCategoryFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuCategoryFontSize(fontSize);

	}

}
