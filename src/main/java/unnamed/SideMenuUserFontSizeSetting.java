/*
 * Stores a parsed config integer as the side-menu user font size; the base constructor skips -1.
 */
package unnamed;

class SideMenuUserFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	SideMenuUserFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuUserFontSize(fontSize);

	}

}
