/*
 * Turns each attachment object from a command's JSON into an entry of the command's email file
 * map, keyed by the resolved URL and valued by a file name; objects without "url" are skipped.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.models.Command;

import org.json.JSONObject;

final class AttachmentParser extends ParameterListParser {
	final Context context;
	final AppPreferences settings;
	final Command command;

	AttachmentParser(Context context, AppPreferences settings, Command command) {
		this.context = context;
		this.settings = settings;
		this.command = command;
	}

	@Override
	public void onObject(JSONObject json) {
		if(json.has("url")){
			String src = WebCacheManager.resolveUrl(context, settings, json.optString("url"));
			String decodedSrc = AppUtils.fileName(src, null);
			// Without "name" the file name taken from the resolved URL is used; a repeated URL
			// overwrites the earlier entry.
			String filename = json.optString("name", decodedSrc);
			command.getmEmail().getmFileList().put(src, filename);
		}
	}
}
