package unnamed;

/**
 * Read on every dispatched hit, so a change applies to hits sent afterwards.
 */
public enum OfflineMode {
	/**
	 * Hits are sent directly and never stored in the persistent storage.
	 */
	OfflineModeNever,
	/**
	 * Hits are stored in the persistent storage only when they cannot be sent.
	 */
	OfflineModeRequired,
	/**
	 * All hits are stored in the persistent storage.
	 */
	OfflineModeAlways
}
