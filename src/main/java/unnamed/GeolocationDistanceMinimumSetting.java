/*
 * Reuses the font-size base to store a parsed config integer as the minimum geolocation distance;
 * -1 is skipped.
 */
package unnamed;

class GeolocationDistanceMinimumSetting extends FontSizeSetting {

	final ConfigParser parser;

	GeolocationDistanceMinimumSetting(ConfigParser parser, String string) {
		super(parser, string);
		this.parser = parser;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setGeolocationDistanceMinimumValue(fontSize);

	}

}
