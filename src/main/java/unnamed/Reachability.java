package unnamed;

/**
 * Different kinds of reachability states.
 * 
 */
public enum Reachability {
	/**
	 * Not connected
	 */
	NotReachable(0),
	/**
	 * Connected via WIFI
	 */
	ReachableViaWiFi(1),
	/**
	 * Connected via Cellular network.
	 */
	ReachableViaWWAN(2);

	/**
	 * The number is stored but never read within this enum.
	 */
	private int value;

	private Reachability(int i) {
		value = i;
	}
}
