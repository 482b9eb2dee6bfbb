/*
 * Stores a parsed config integer as the application's header font size; -1 is skipped.
 */
package unnamed;

class HeaderFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	HeaderFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setHeaderFontSize(fontSize);

	}

}
