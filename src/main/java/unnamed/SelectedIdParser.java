/*
 * Adds each parsed id to the shared geolocation command's selected ids.
 */
package unnamed;

final class SelectedIdParser extends ParameterListParser {
	@Override
	public void onValue(String value) {
		CmapApplication.geoCommand._AddSelectedId(value);
	}
}
