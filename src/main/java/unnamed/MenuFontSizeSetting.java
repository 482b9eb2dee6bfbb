/*
 * Stores a parsed config integer as the application's menu font size; -1 is skipped.
 */
package unnamed;

class MenuFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	MenuFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMenuFontSize(fontSize);

	}

}
