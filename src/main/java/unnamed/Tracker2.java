package unnamed;

/**
 * The Interface Tracker2.
 */
public interface Tracker2 {

	/**
	 * Track page.
	 *
	 * @param tag Page name
	 */
	public void trackPage(String tag);

	/**
	 * Track event.
	 *
	 * @param tag the tag
	 * @param prefix the event type
	 */
	public void trackEvent(String tag, String prefix);

	/**
	 * Flush pending data.
	 */
	public void flush();
}
