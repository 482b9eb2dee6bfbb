/*
 * Parses a server error response in XML during construction. ServerResponseHandler fills code,
 * source, description and title; the description becomes the status, code and source form the
 * message, and a non-empty status schedules an error dialog once the app is ready. External
 * entities are disabled on the reader. Any failure sets status to "CONN_KO" and is reported, so
 * callers can check getStatus afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mc.bluewave.cmap.activities.UserAccount_Activity;
import mc.bluewave.cmap.models.CrashReport;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parses server status XML error responses.
 *
 */
public class ServerResponseParser {

	AppPreferences settings;
	Context context;
	/**
	 * The raw response is kept for the error dialog.
	 */
	String payload = "";
	private String title = "";
	private String status = "";
	private String message = "";
	String code = "";
	String source = "";
	String description = "";
	
	/**
	 * Extracts core error code values from XML response.
	 */
	public ServerResponseParser(Context context, AppPreferences ctx, String message) {
		try {
			this.context = context;
			this.settings = ctx;
			this.payload = message;
			
			SAXParserFactory fac = SAXParserFactory.newInstance();
	        SAXParser sax = fac.newSAXParser();
	        XMLReader reader = sax.getXMLReader();
	        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        ServerResponseHandler handler = new ServerResponseHandler(this);
	        reader.setContentHandler(handler);
	        
	        InputStream targetStream = AppUtils.openStream(message);	   		
	   		reader.parse(new InputSource(targetStream));

	   		// Both steps read fields the handler filled, so they must follow parsing, and
	   		// applyDescription must precede the status check.
	   		applyDescription();
			buildMessage();
			
			if(!getStatus().equalsIgnoreCase("")){
				showErrorDialog();
			}
			
		} catch (Throwable e) {
			// A failed parse never shows the dialog; callers see "CONN_KO" instead.
			status = "CONN_KO";
			CmapApplication.reportCrash(e, CrashReport.Priority.HIGH);
			AppUtils.logError("[Server-Err Parser]", "Error -->" + e.getMessage());
		}
	}

	/**
	 * Run after application is ready.
	 */
	private void showErrorDialog() {
		// Contexts that aren't Activities get no dialog.
		if(context != null && context instanceof Activity){	
			AppUtils.runWhenReady(new ErrorReadyCallback(this), (Activity)context);
		}
	}
	
	/**
	 * Formats core ServerError values for use in error dialog.
	 */
	private void buildMessage() {
		String msg = "";

		// Examples with source "db": code "500" and description "Timeout" give "Code: 500\nSource:
		// db"; only code gives "Code: 500"; only description gives "Source: db"; neither gives "".
		// The description is not part of the message because it becomes the status.
		if( !code.equalsIgnoreCase("") && !description.equalsIgnoreCase("") ){
			msg = "Code: " + code +"\n"
					+"Source: " + source;
		}else{
			if(!code.equalsIgnoreCase("")){
				msg = "Code: " + code;
			}else if(!description.equalsIgnoreCase("")){
				msg = "Source: " + source;
			}
		}

		this.setMessage(msg);
	}
	
	/**
	 * Applies description as status if not empty.
	 */
	private void applyDescription(){
		String s = !description.equalsIgnoreCase("") ? description : "";
		setStatus(s);
	}
	
	public String getTitle() {
		// The localized default title is filled in on first call and cached, except in
		// UserAccount_Activity where an empty title stays empty.
		if(title.equals("") && !(context instanceof UserAccount_Activity)){
			title =	AppUtils.localize(context, settings, "L_Error_Title_Text");
		}		
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
}
