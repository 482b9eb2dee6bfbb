/*
 * Stores a parsed config integer as the application's general font size; -1 is skipped.
 */
package unnamed;

class GeneralFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	GeneralFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setFontSize(fontSize);

	}

}
