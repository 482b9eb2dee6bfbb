/*
 * Stores a parsed config integer as the application's navigation font size; -1 is skipped.
 */
package unnamed;

class NavigationFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	NavigationFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setNavigationFontSize(fontSize);

	}

}
