/*
 * Collects recipient strings for one key of a JSON object, given as an array or a single value,
 * and returns them as an array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

class EmailRecipients {
	ArrayList<String> addresses = new ArrayList<>();

	public EmailRecipients addRecipients(JSONObject json, String keyName){
		new RecipientParser(this).parseStrings(json, keyName);
		return this;
	}

	public String[] toArray(){
		return addresses.toArray(new String[addresses.size()]);
	}
}
