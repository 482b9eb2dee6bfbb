/*
 * Stores a parsed config integer as the side-menu home font size; the base constructor skips -1.
 */
package unnamed;

class SideMenuHomeFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	SideMenuHomeFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuHomeFontSize(fontSize);

	}

}
