/*
 * Stores a parsed config integer as the selected menu font size; the base constructor skips -1.
 */
package unnamed;

class MenuFontSizeSelectedSetting extends FontSizeSetting {

	final ConfigParser parser;

	MenuFontSizeSelectedSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontSizeSelected(fontSize);

	}

}
