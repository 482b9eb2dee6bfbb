package mc.bluewave.cmap.models;

public class DocumentNotification {
	
	/**
	 * A zero or negative c leaves count at 0.
	 */
	public DocumentNotification(String doc_id,int c)
	{
		this.documentId = doc_id;
		if(c>0)
		   count = c;
	}
	public String documentId;
	
	/**
	 * Notification count for the linked document; never negative.
	 */
	public int count = 0;
	
	
	
}
