/*
 * Reuses the font-size base to store a parsed config integer as the maximum geolocation distance;
 * -1 is skipped.
 */
package unnamed;

class GeolocationDistanceMaximumSetting extends FontSizeSetting {

	final ConfigParser parser;

	GeolocationDistanceMaximumSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setGeolocationDistanceMaximumValue(fontSize);

	}

}
