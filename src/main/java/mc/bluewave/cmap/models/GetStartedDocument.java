package mc.bluewave.cmap.models;

public class GetStartedDocument {

	/**
	 * displayed starts false.
	 */
	public GetStartedDocument(String user,String id)
	{
		this.user = user;
		this.docId = id;
	}
	
	public String user;
	public String docId;
	/**
	 * Whether the document has already been displayed.
	 */
	public boolean displayed = false;
}
