/*
 * Reuses the font-size base to store a parsed config integer as the map path width.
 */
package unnamed;

class MapPathWidthSetting extends FontSizeSetting {

	final ConfigParser parser;

	MapPathWidthSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMapPathWidth(fontSize);

	}

}
