/*
 * Stores a parsed config integer as the application's title font size; -1 is skipped.
 */
package unnamed;

class TitleFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	TitleFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setTitleFontSize(fontSize);
	}

}
