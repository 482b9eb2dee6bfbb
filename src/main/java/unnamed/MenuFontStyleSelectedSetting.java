/*
 * Stores a parsed config integer as the selected menu font style; the base constructor skips -1.
 */
package unnamed;

class MenuFontStyleSelectedSetting extends FontSizeSetting {

	final ConfigParser parser;

	MenuFontStyleSelectedSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontStyleSelected(fontSize);

	}

}
