/*
 * Identifies a language entry by ID and CCO_ID; CCO_FlagIcon plays no part in equality.
 */
package mc.bluewave.cmap.models;

public class LN_Key {	
	private String ID;
	private String CCO_ID;
	private String CCO_FlagIcon;
	
	public LN_Key() {
		
	}
	
	public LN_Key(String id) {
		this.ID = id;
	}
	
	public LN_Key(String id, String ccoID) {
		this.ID = id;
		this.CCO_ID = ccoID;
	}
	
	@Override
	public boolean equals(Object o) {
		// Keys are equal only when both ID and CCO_ID match, so ("1","A") and ("1","B") differ.
		return o instanceof LN_Key && this.getID().equals(((LN_Key) o).getID()) && this.getCCO_ID().equals(((LN_Key) o).getCCO_ID());
	}
	
	
	public String getCCO_FlagIcon() {
		return CCO_FlagIcon;
	}
	
	public String getCCO_ID() {
		return CCO_ID;
	}
	
	public String getID() {
		return ID;
	}
	
	public void setCCO_FlagIcon(String cCO_FlagIcon) {
		CCO_FlagIcon = cCO_FlagIcon;
	}
	
	public void setCCO_ID(String cCO_ID) {
		CCO_ID = cCO_ID;
	}
	
	public void setID(String iD) {
		ID = iD;
	}

}
