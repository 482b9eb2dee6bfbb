/*
 * Stores a parsed config integer as the application's address font size; the base constructor
 * skips -1.
 */
package unnamed;

class AddressFontSizeSetting extends FontSizeSetting {

	final ConfigParser parser;

	AddressFontSizeSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setAddressFontSize(fontSize);

	}

}
