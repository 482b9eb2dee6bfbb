/*
 * Turns server command messages, which are JSON strings, into Command fields or into the shared
 * geolocation command. Most parse methods read "url" and resolve it through WebCacheManager; the
 * item command instead looks it up in the item cache. parseParams then builds the query string and
 * flags device placeholders, and resolveDeviceParameters hands flagged commands to a
 * CommandExecutor. Failures are stored on the command through exception or err rather than thrown,
 * and the command passed in is returned so callers read the outcome from it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport;
import mc.bluewave.cmap.models.Email;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.NameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server command JSON string parser.
 * 
 */
public class CommandParser {

	/**
	 * Splits a query string into decoded name/value pairs, keeping input order and duplicates.
	 * Example: "a=1&b&c=x%20y" gives (a,"1"), (b,""), (c,"x y"), and "a=b=c" gives (a,"b=c")
	 * because only the first "=" splits. Empty input gives an empty list.
	 */
	public static ArrayList<NameValuePair> parseQueryString(String params) {
		ArrayList<NameValuePair> outList = new ArrayList<>();
		
	    try {
	       	if(!AppUtils.isEmpty(params)){
	       		// A middle empty segment, as in "a=1&&b", yields a pair with empty name and value,
	       		// while trailing empty segments are dropped by split.
	       		String[] pairs = params.split("&");
		       	for(String param : pairs){
		       		// A pair without "=" is a name with an empty value.
		       		int i = param.indexOf("=");
		       		String name = i < 0 ? param : param.substring(0, i);
		       		String value = i < 0 ? "" : param.substring(i + 1);
		       		// URLDecoder turns "+" into a space, and a malformed percent escape throws
		       		// IllegalArgumentException, which this catch does not handle.
		       		NameValuePair nvpair = new NameValuePair(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		       		outList.add(nvpair);
		       	}
	       	}
	       	
	    }
	    catch (UnsupportedEncodingException e) 
	    {
	    	// Pairs decoded before the failure stay in the returned list.
	    	Log.e(e.getMessage(), "Cammande JSON Parser");
	    }
		
		return outList;
    }
	
	/**
	 * Resolves the URL, max value, parameters and default view of a command.
	 */
	public static Command parseUrlCommand(Context context, Fragment caller, AppPreferences settings, Command command, String message, CommandCallback cb) {
		try {
			JSONObject json = new JSONObject(message);
			String targetUrl = json.optString("url");
			// An empty "url" leaves the command untouched and records no error.
			if(!AppUtils.isEmpty(targetUrl)){
				targetUrl = WebCacheManager.resolveUrl(context, settings, targetUrl);
				command.setUrl(targetUrl);
				// getInt throws when "max" is missing or not a number, so the catch records it and
				// parameters and default view are never parsed, while the resolved URL stays set.
				command.Max = json.getInt("max");
				
				// parseParams must run before resolveDeviceParameters because it sets the
				// device-parameter flags that the latter checks.
				parseParams(command, json);
				resolveDeviceParameters(context, caller, settings, command, cb);
				
				// Read after the executor may already have been created, so a missing
				// "defaultView" is recorded as an exception even though device parameters were
				// already handed on.
				command.setDefault_View(json.getInt("defaultView"));
			}

		} catch (Throwable e) {
			// Malformed JSON and any other failure end up here and are stored on the command.
			command.exception(e);
		}
		
		return command;
	}
	
	/**
	 * Looks the "url" value up as an item URL suffix in the cache and attaches the item. Errors go
	 * through err: no url, item not found, or item not visible. Parameters are parsed only for
	 * "text/html" and "SQLv" items, compared ignoring case.
	 */
	public static Command parseItemCommand(Context context, AppPreferences settings, ItemCache cache, Fragment caller, Command command, String message, CommandCallback cb) {
		try {	
			JSONObject json = new JSONObject(message);
			String targetUrl = json.optString("url");

			if(!AppUtils.isEmpty(targetUrl)){
				// The suffix is stored unresolved, unlike in the other commands, because it is the
				// cache lookup key.
				command.setURLSuffix(targetUrl);

				// then we must get Item with suffix and check whether that 
				// item exists in cache and is visible, if not then we do not execute the command
				Item item = cache.getItemByUrlSuffix(targetUrl);

				if(!AppUtils.isMissing(item)){
					if(cache.isVisible(item)){
						item.setFromSearch(true);
						command.setItem(item);

						// Only HTML and SQLv items get their parameters resolved
						String itemType = item.getItemType();
						if(itemType.equalsIgnoreCase("text/html") || itemType.equalsIgnoreCase("SQLv")){

							//for viewing commands check the url for parameters
							parseParams(command, json);
							resolveDeviceParameters(context, caller, settings, command, cb);
						}

					}else{
						command.err(context.getString(LocalizedStringIds._invisibledoc));
					}
				}else{
					command.err(context.getString(LocalizedStringIds._404));
				}
			}else{
				command.err(context.getString(LocalizedStringIds.__cmd_url_error));
			}

		} catch (Throwable e) {
			command.exception(e);
			
		}
		
		return command;
		
	}
	
	/**
	 * Resolves only the URL of a command.
	 */
	public static Command parseUrlOnlyCommand(Context context, AppPreferences settings, Command command, String message) {
		try {
			JSONObject json = new JSONObject(message);
			String targetUrl = json.optString("url");
			// No query, max or device parameters are read here, and an empty "url" leaves the
			// command unchanged.
			if(!AppUtils.isEmpty(targetUrl)){
				targetUrl = WebCacheManager.resolveUrl(context, settings, targetUrl);
				command.setUrl(targetUrl);
			}
			
		} catch (Throwable e) {
			command.exception(e);
		}
		return command;
		
	}
	
	/**
	 * get more info for device parameters and setup available callback for parent class
	 */
	private static void resolveDeviceParameters(Context context, Fragment caller, AppPreferences settings, Command command, CommandCallback cb){
		// resolve device parameters
		if(command.hasDeviceSettingsParameter || command.hasLocationParameter || command.hasPhoneNumberParameter){
			// Created only when parseParams found a location, phone number or device setting
			// placeholder; cb is passed to it and the instance is not kept here.
			new CommandExecutor(context, caller, settings, command, cb); 
		}
	}
	
	/**
	 * Parses the email attachments.
	 */
	private static void parseAttachments(Context context, AppPreferences settings, Command command, JSONObject json){
		// A fresh map replaces any earlier attachments, so getmEmail must already hold an Email,
		// which parseEmailCommand sets first.
		command.getmEmail().setmFileList(new HashMap<>());
		AttachmentParser p = new AttachmentParser(context, settings, command);
		p.parseObjects(json, "attachedFiles");
		// False when "attachedFiles" holds neither a single object nor an array of objects;
		// entries lacking "url" still count as success.
		command.setHasEmailAttachement(p.succeeded);
	}
	
	/**
	 * Copies each recognised key, matched ignoring case, into the shared
	 * CmapApplication.geoCommand; unknown keys are ignored. Failures are reported as crashes and
	 * logged, not thrown.
	 */
	public static void parseGeolocationCommand(Context context, String message) {
		try {
			JSONObject json = new JSONObject(message);
			
			JSONArray keys = null;
			// names() returns null for an object without keys, so "{}" ends in the catch and
			// hasParameters(true) is not reached.
			keys = json.names();
			for(int i = 0; i< keys.length(); i++){
				String keyname = keys.getString(i);
				String value = json.optString(keyname);

				if(keyname.equalsIgnoreCase("destination")){
					CmapApplication.geoCommand.setDestination(value);
				}else if(keyname.equalsIgnoreCase("id")){
					// "id" may be an array of ids or a single value; each one is added to the
					// selected ids.
					SelectedIdParser p = new SelectedIdParser();
					p.parseStrings(json, keyname);
				}else if(keyname.equalsIgnoreCase("multiple")){
					CmapApplication.geoCommand.setMultiple(AppUtils.parseBoolean(value, false));
				}else if(keyname.equalsIgnoreCase("latitude")){
					CmapApplication.geoCommand.setLatitude(value);
				}else if(keyname.equalsIgnoreCase("longitude")){
					CmapApplication.geoCommand.setLongitude(value);
				}else if(keyname.equalsIgnoreCase("viewmode")){
					CmapApplication.geoCommand.setViewMode(value);
				}else if(keyname.equalsIgnoreCase("roadmode")){
					CmapApplication.geoCommand.setRoadMode(value);
				}else if(keyname.equalsIgnoreCase("pointoroad")){
					CmapApplication.geoCommand.setPoiToRoad(value);
				}else if(keyname.equalsIgnoreCase("zoom")){
					int zoom = AppUtils.parseIntOrNegative(value);
					// Only results above -1 are applied, so otherwise the earlier zoom stays;
					// distance below follows the same rule.
					if(zoom > -1){
						CmapApplication.geoCommand.setZoom(zoom);
					}
				}else if(keyname.equalsIgnoreCase("distance")){
					int distance = AppUtils.parseIntOrNegative(value);
					if(distance > -1){
						CmapApplication.geoCommand.setDistance(distance);
					}
				}else if(keyname.equalsIgnoreCase("restricted")){
					CmapApplication.geoCommand.setDataRestricted(AppUtils.parseBoolean(value, false));
				}
			}
			
			// Reached only after every key was read without an exception.
			CmapApplication.geoCommand.hasParameters(true);

		} catch (Throwable e) {
			CmapApplication.reportCrash(e, CrashReport.Priority.NORMAL);
			AppUtils.logError("[cmd:geolocation Parser]", "Error -->" + e.getMessage());
		}
	}
	
	/**
	 * Scans one parameter value for device placeholders by plain substring match. Flags are only
	 * ever set to true, so they accumulate over all parameters; "$MOBILE_LATITUDE,$MOBILE_ID" sets
	 * both the location and device settings flags.
	 */
	private static void detectParameters(Command command, String message){
		if (message.contains("$MOBILE_LATITUDE") || 
				message.contains("$MOBILE_LONGITUDE") ||
				message.contains("$MOBILE_ACCURACY") || 
				message.contains("$MOBILE_ALTITUDE")) {
			command.hasLocationParameter = true;
		}
		
		if (message.contains("$MOBILE_NUMBER")) {
			command.hasPhoneNumberParameter = true;
		}
		
		if (message.contains("$MOBILE_ID") || message.contains("$MOBILE_LANGUAGE")) {
			command.hasDeviceSettingsParameter = true;
		}
	}
	
	/**
	 *get Query String and Params from JSON String
	 */
	private static void parseParams(Command command, JSONObject json){
		
		//get Query String and append it to the string
		String builtQueryString = json.optString("querystring");
		
		// optJSONObject gives null when "params" is missing or not an object, leaving just the
		// "querystring" value.
		JSONObject pJson = json.optJSONObject("params");
		JSONArray keys = null;
		if(pJson != null){
		//get Query List
			keys = pJson.names();
			for(int i = 0; keys != null && i< keys.length(); i++){
				String keyname = keys.optString(i);
				String value = pJson.optString(keyname);
				detectParameters(command, value);
				// Example: querystring "a=1" with params b=2 and c=3 gives "a=1&b=2&c=3";
				// querystring "a=1&" or "" adds no ampersand before b. Keys and values are
				// appended without URL encoding, in the order names() returns them.
				String append = (needsSeparator(builtQueryString, i)) ? "&" : "";
				builtQueryString += append + keyname + "=" + value;				
			}
		}
		
		// A missing "querystring" starts the string as "", and surrounding whitespace of the
		// result is dropped.
		command.setQueryString(builtQueryString.trim());
		
		//Call phone
		if(json.has("phonenumber")){
			// Each phone field is set only when its key is present, so earlier values on the
			// command otherwise survive; confirmphonenumber passes false as the parseBoolean
			// fallback.
			command.mPhoneNumber = json.optString("phonenumber");
		}
		
		//confirm
		if(json.has("confirmphonenumber")){
			command.confirmPhoneNumber = AppUtils.parseBoolean(json.optString("confirmphonenumber"), false);
		}
		
		//telephone only
		if(json.has("phonetocall")){
			command.mPhoneToCall = json.optString("phonetocall");
		}
	}
	
	/**
	 * Checks for preceding ampersand needed for building a query string.
	 */
	private static boolean needsSeparator(String query, int index){
		// Every parameter after the first needs "&"; the first needs one only when the query so
		// far is non-empty and doesn't end with "&"; a negative index never does. Examples:
		// ("a=1",0) true, ("a=1&",0) false, ("",0) false, (any,3) true.
		boolean result = true;
		if(index <= 0){
			if(index == 0){
				result = !(AppUtils.isEmpty(query) || query.endsWith("&"));
			}else{
				result = false;
			}
		}

		return result;
	}
	
	
	/**
	 * Resolves the URL and parameters of a command.
	 */
	public static Command parseLinkCommand(Context context, Fragment caller, AppPreferences settings, Command command, String message, CommandCallback cb) {
		// Same flow as parseUrlCommand except that "max" and "defaultView" are neither read nor
		// required.
		try {
			JSONObject json = new JSONObject(message);
			String targetUrl = json.optString("url");
			if(!AppUtils.isEmpty(targetUrl)){
				targetUrl = WebCacheManager.resolveUrl(context, settings, targetUrl);
				command.setUrl(targetUrl);
				
				parseParams(command, json);
				
				resolveDeviceParameters(context, caller, settings, command, cb);
			}

		} catch (Throwable e) {
			command.exception(e);
			
		}
		
		return command;
	}
	
	/**
	 * Parse all email fields.
	 */
	public static Command parseEmailCommand(Context context, AppPreferences settings, Command command, String message) {
		try {		
			// A new Email replaces any earlier one before parsing, so fields from a previous email
			// are not carried over.
			command.setmEmail(new Email());
			JSONObject json = new JSONObject(message);

			if(json.has("to")){		 
				// Each recipient key may hold a JSON array or a single string.
				EmailRecipients recip = new EmailRecipients().addRecipients(json, "to"); 
				command.getmEmail().setmTo(recip.toArray());
			}

			if(json.has("cc")){		 
				EmailRecipients recip = new EmailRecipients().addRecipients(json, "cc"); 
				command.getmEmail().setmCc(recip.toArray());
			}

			if(json.has("bcc")){		 
				EmailRecipients recip = new EmailRecipients().addRecipients(json, "bcc"); 
				command.getmEmail().setmBcc(recip.toArray());
			}

			if(json.has("subject")){
				String subject = json.getString("subject");
				command.getmEmail().setmSubject(subject);
			}

			if(json.has("body")){
				String body = json.getString("body");
				command.getmEmail().setmBody(body);
			}

			// Attachments are parsed last; an exception in any step leaves the fields set before
			// it on the email and is recorded on the command.
			if(json.has("attachedFiles")){
				parseAttachments(context, settings, command, json);
			}

		} catch (Throwable e) {
			command.exception(e);
		}
		return command;
	}
}
