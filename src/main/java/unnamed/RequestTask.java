/*
 * Runnable built by NetworkUtils.executeRequest for one request. CatalogItems goes to
 * downloadCatalog, which reports by itself. For other types, a null body selects handleGetResponse
 * and a body selects handlePostResponse, and the returned status string is posted to the handler.
 */
package unnamed;

import android.os.Handler;

import com.squareup.okhttp.RequestBody;

class RequestTask implements Runnable
{
	final NetworkUtils parent;
	final String type;
	final String url;
	final Handler handler;
	final RequestBody body;
	/**
	 * These are the token name and value for handlePostResponse, which uses them only for Settings
	 * replies.
	 */
	final String settingName;
	final String settingValue;

	RequestTask(NetworkUtils parent, String type, String url, Handler callback, RequestBody requestEntity,
				String tolkenName, String tokenValue)
	{
		this.parent = parent;

		this.type = type;
		this.url = url;
		this.handler = callback;
		this.body = requestEntity;
		this.settingName = tolkenName;
		this.settingValue = tokenValue;
	}

	@Override
	public void run()
	{
		if (type.equalsIgnoreCase("CatalogItems"))
		{
			parent.downloadCatalog(url, handler);
		}
		else
		{
			if (body == null)
			{
				NetworkUtils.sendResponse(handler, parent.handleGetResponse(handler, url, type));
			}
			else
			{
				NetworkUtils.sendResponse(handler, parent.handlePostResponse(handler, type, url, body, settingName, settingValue));
			}
		}
	}
}
