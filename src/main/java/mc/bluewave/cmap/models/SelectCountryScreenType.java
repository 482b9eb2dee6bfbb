package mc.bluewave.cmap.models;

/**
 * Chooses how the country picker is shown.
 */
public enum SelectCountryScreenType{
	
	/**
	 * Select country by a list in all the screen
	 */
	LIST,
	/**
	 * Select country by a spinner inside a screen.
	 */
	SPINNER
}
