package unnamed;

/**
 * Reuses the font-size parsing to set the maximum geolocation distance.
 */
class GeolocationDistanceMaximumSetting extends FontSizeSetting {

	final ConfigParser settings;

	GeolocationDistanceMaximumSetting(ConfigParser settings2, String string) {
		super(settings2, string);
		settings = settings2;
	}

	@Override
	public void applyFontSize(int fontSize) {
		CmapApplication.applicationConfig
				.setGeolocationDistanceMaximumValue(fontSize);

	}

}
