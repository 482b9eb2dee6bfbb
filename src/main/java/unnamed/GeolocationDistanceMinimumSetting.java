package unnamed;

/**
 * Reuses the font-size parsing to set the minimum geolocation distance.
 */
class GeolocationDistanceMinimumSetting extends FontSizeSetting {

	final ConfigParser settings;

	GeolocationDistanceMinimumSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setGeolocationDistanceMinimumValue(fontSize);

	}

}
