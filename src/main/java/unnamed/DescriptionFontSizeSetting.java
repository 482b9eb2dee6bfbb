/*
 * Stores a parsed config integer as the application's description font size; the base constructor
 * skips -1.
 */
package unnamed;

class DescriptionFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	DescriptionFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setDescriptionFontSize(fontSize);

	}

}
