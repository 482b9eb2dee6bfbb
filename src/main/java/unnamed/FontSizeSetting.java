package unnamed;

/**
 * Parses the value as an int and applies it at once from the constructor.
 */
abstract class FontSizeSetting{
	
	final ConfigParser owner;
	
	public FontSizeSetting(ConfigParser parser, String value){
		owner = parser;
		int intValue = AppUtils.toInt(value);
		// -1 from toInt is treated as "no value"; a real setting of -1 is never applied.
		if (intValue != -1){
			// Called from the constructor, so subclass fields such as parser are not yet
			// assigned when this runs.
			applyFontSize(intValue);
		}
	}
	
	public abstract void applyFontSize(int value);
}
