/*
 * Pairs two tab positions with the codes 0 and 1. fromValue returns null for any other code.
 */
package unnamed;

public enum TabPosition {
	Bottom(0),
	Top(1);

	public final int value;

	TabPosition(int value) {
		this.value = value;
	}

	public static TabPosition fromValue(int value) {
		for (TabPosition tabPosition :values()) {
			if (tabPosition.value == value)
				return tabPosition;
		}

		return null;
	}
}
