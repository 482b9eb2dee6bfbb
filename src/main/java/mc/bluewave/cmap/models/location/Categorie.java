/*
 * Holds one category: an id, a display name and the id of its parent, plus a tag flag and a
 * selection flag.
 */
package mc.bluewave.cmap.models.location;

public class Categorie {
	private String cID;
	private String cName;
	private String cParentID;
	
	/**
	 * Both flags start false, so a new category is neither a tag nor selected until its setter
	 * runs.
	 */
	private boolean isTag = false;
	private boolean isSelected = false;
	
	public String getcID() {
		return cID;
	}
	public String getcName() {
		return cName;
	}
	public String getcParentID() {
		return cParentID;
	}
	
	public boolean isSelected()
	{
		return isSelected;
	}
	
	public boolean isTag()
	{
		return isTag;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setTag(boolean isTag)
	{
		this.isTag = isTag;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}
	
	public void setcName(String cName) {
		this.cName = cName;
	}
	
	public void setcParentID(String cParentID) {
		this.cParentID = cParentID;
	}
	
}
