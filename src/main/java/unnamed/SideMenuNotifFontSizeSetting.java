/*
 * Stores a parsed config integer as the side-menu notification font size; -1 is skipped.
 */
package unnamed;

class SideMenuNotifFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	SideMenuNotifFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setSideMenuNotifFontSize(fontSize);

	}

}
