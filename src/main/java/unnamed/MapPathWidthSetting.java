package unnamed;

/**
 * Reuses the font-size parsing to set the map path width.
 */
class MapPathWidthSetting extends FontSizeSetting {

	final ConfigParser settings;

	MapPathWidthSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig.setMapPathWidth(fontSize);

	}

}
