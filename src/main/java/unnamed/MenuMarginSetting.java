/*
 * Reuses the font-size base to store a parsed config integer as the menu margin.
 */
package unnamed;

class MenuMarginSetting extends FontSizeSetting {

	final ConfigParser parser;

	MenuMarginSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuMargin(fontSize);

	}

}
