/*
 * Pairs a language key with a display label. Equality follows the key alone, so two languages with
 * equal keys but different labels count as equal.
 */
package mc.bluewave.cmap.models;

public class Language {
	
	private LN_Key LN_Key;
	private String LN_Label;
	
	/**
	 * Starts with an empty key, so getLN_Key is non-null until setLN_Key replaces it.
	 */
	public Language() {
		this.setLN_Key(new LN_Key());
	}
	
	public LN_Key getLN_Key() {
		return LN_Key;
	}
	
	public String getLN_Label() {
		return LN_Label;
	}
	
	public void setLN_Key(LN_Key lN_Key) {
		LN_Key = lN_Key;
	}
	
	public void setLN_Label(String lN_Label) {
		LN_Label = lN_Label;
	}
	
	@Override
	public boolean equals(Object o) {
		return o instanceof Language && this.getLN_Key().equals(((Language) o).getLN_Key());
	}
	
	@Override
	public String toString()
	{
		return this.LN_Label;
	}

}
