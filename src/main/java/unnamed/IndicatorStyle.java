/*
 * Maps three indicator styles to the integer codes 0, 1 and 2. fromValue scans them in order and
 * returns null for any other code.
 */
package unnamed;

public enum IndicatorStyle {
    None(0),
    Triangle(1),
    Underline(2);

    public final int value;

    IndicatorStyle(int value) {
        this.value = value;
    }

    public static IndicatorStyle fromValue(int value) {
        for (IndicatorStyle indicatorStyle : values()) {
            if (indicatorStyle.value == value)
                return indicatorStyle;
        }

        return null;
    }
}
