package unnamed;

/**
 * The Interface AnalyticsBackend.
 */
public interface AnalyticsBackend {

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
