/*
 * Walks the value under one JSON key and hands each element to onValue or onObject, whose base
 * versions do nothing; a single value instead of an array is treated as a one-element list.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic JSON key value parser with error handling.
 */
class ParameterListParser {
	public boolean succeeded = true;

	public void onValue(String value){}

	public void onObject(JSONObject object){}

	public void parseStrings(JSONObject json, String jsonKey) {
		try {
			JSONArray keys = json.getJSONArray(jsonKey);
			for(int i = 0; i< keys.length(); i++){
				String value = keys.optString(i);
				onValue(value);
			}
		} catch (JSONException e) {
			// A missing key reaches onValue as the text "null".
			String value = json.optString(jsonKey, "null");
			onValue(value);
		}
	}

	public void parseObjects(JSONObject json, String jsonKey){
		try {
			JSONArray keys = json.getJSONArray(jsonKey);

			for(int i = 0; i< keys.length(); i++){
				JSONObject rec = keys.getJSONObject(i);
				onObject(rec);
			}
		} catch (JSONException e) {
			try{
				JSONObject rec = json.getJSONObject(jsonKey);
				onObject(rec);
			}catch (JSONException jex){
				// Objects before a non-object array element have already been handled when this
				// flag turns false.
				succeeded = false;
			}
		}
	}
}
