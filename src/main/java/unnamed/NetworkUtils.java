/*
 * Runs the app's HTTP traffic and the status strings that report on it. executeRequest wraps a
 * RequestTask in a BackgroundWorker, which calls handleGetResponse or handlePostResponse and posts
 * the resulting status (such as XML_OK, CONN_KO or SESSION) to a Handler through sendResponse. The
 * handlers dispatch on a request-type string to parsers, and some chain further requests
 * synchronously, for example Connection to Settings to Languages to the portal message. State is
 * shared through CmapApplication statics (domainUrl, pendingRequest, language key, config) and
 * through the static dialog and refresh-view fields read by DocumentsNotifHandler. The cookie
 * helpers copy cookies between the HTTP client's store and the WebView CookieManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.lang.ref.WeakReference;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mc.bluewave.cmap.activities.StartManager;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.MultipartFileEntity;
import mc.bluewave.cmap.models.NameValuePair;
import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;

public class NetworkUtils
{
	/**
	 * Resolved once at construction. Several methods call one of its getters, ignore the return
	 * value, and then read the matching CmapApplication static, for example getLanguageKey
	 * followed by lnKey; keep that order when editing.
	 */
	private AppPreferences session;
	/**
	 * These static slots hold the UI to close when the document-notification reply arrives.
	 * fetchDocumentNotifications sets them and DocumentsNotifHandler clears them, so only one
	 * pending refresh is tracked at a time.
	 */
	static LoadingDialog dialog;
	static PullToRefreshScrollView pullToRefreshView;

	/**
	 * responseHandler only logs the reply and serves requests whose status nobody waits on, such
	 * as the password policy and the notification count. documentsHandler also closes the stored
	 * dialog and refresh view.
	 */
	private static final Handler responseHandler = new ResponseHandler();
	private static final Handler documentsHandler = new DocumentsNotifHandler();

	/**
	 * Held weakly so it does not keep the context from being collected; every get() can return
	 * null after that.
	 */
	WeakReference<Context> contextRef;

	public NetworkUtils(Context context)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.session = AppPreferences.getInstance(contextRef.get());

		WebCacheManager.getUserAgent(contextRef.get(), null);
	}

	/**
	 * Builds a high-priority keep-alive GET that downloads url to localUri. The app user-agent
	 * headers are added only when url is on the session's host, so other hosts never receive them.
	 * The Cookie header and the listener are added only when they are present.
	 */
	public static HttpRequestBuilder buildGetRequest(Context context, AppPreferences session, String url, Uri localUri,
													 String cookies, DownloadListener2 listener)
	{
		HttpRequestBuilder request = new HttpRequestBuilder(Uri.parse(url))
		           .setDestinationUri(localUri)
		           .setPriority(RequestPriority.HIGH)
		           .setRetryPolicy(new RetryPolicy())
		           .addHeader("Connection", "Keep-Alive");

		if (WebCacheManager.isSameHost(context, session, url))
		{
			request.addHeader("User-Agent", WebCacheManager.getUserAgent(context, null));
			request.addHeader("CMAP.UserAgent", "bws_apmobility");
		}

		if (!AppUtils.isEmpty(cookies))
		{
			request.addHeader("Cookie", cookies);
		}

		if (listener != null)
		{
			request.setListener(listener);
		}

		return request;
	}

	/**
	 * Builds a multipart form from the command's query string, appends the form-token pair, then
	 * adds each posted file as a binary/octet-stream part read from its content URI. A pair or a
	 * file whose step throws is skipped without any error reaching the caller.
	 */
	public static RequestBody buildPostBody(Context context, AppPreferences session, Command command)
	{
		MultipartBuilder  builder = new MultipartBuilder().type(MultipartBuilder.FORM);

		session.getApplicationConfig();

		ArrayList<NameValuePair> queryList = CommandParser.parseQueryString(command.getQueryString());
		for (int i = 0; i < queryList.size(); i++)
		{
			try
			{
			    NameValuePair nameValuePair = queryList.get(i);
			    builder.addFormDataPart(nameValuePair.name, nameValuePair.value);
			}
			catch (Exception ne)
			{
			}
		}

		builder.addFormDataPart(CmapApplication.applicationConfig.getFormTokenName(),
								CmapApplication.applicationConfig.getFormTokenValue());

		if (!AppUtils.isEmptyList(command.getPost_Files()))
		{
			for (MultipartFileEntity multipartFile : command.getPost_Files())
			{
				try
				{
					MediaType mediaType = MediaType.parse("binary/octet-stream");
					AppUtils.debug("[File Multipart]", " " + multipartFile.post_param);
					builder.addFormDataPart(multipartFile.post_param, multipartFile.Name,
							HttpClientWrapper.createBody(mediaType, context.getContentResolver().openInputStream(multipartFile.uri)));
				}
				catch (Exception ne)
				{
				}
			}
		}

		return builder.build();
	}

	/**
	 * Fetches a page synchronously. It returns the body, prefixed by its base URL when there is
	 * one. It returns a CMAP-CMD-REDIRECT marker when there is no body and the status message asks
	 * to authenticate. On a null response, an empty body or any throwable it returns an empty
	 * string.
	 */
	public static String fetchPage(Context c, AppPreferences s, String url)
	{
		String page = "";

		try
		{
			Response response = HttpClientWrapper.get(WebCacheManager.resolveUrl(c, s, url));

			// This early return still runs the finally block, so pendingRequest is cleared on
			// every path.
			if (response == null) return "";

			if (response.body() == null)
			{
				String redirect = response.message();

				if (!AppUtils.isEmpty(redirect) && redirect.contains("cmd:authenticate"))
				{
		    		String location = "";
		    		return "CMAP-CMD-REDIRECT:" + location;
				}
			}
			else
			{
				page = response.body().string();

				AppUtils.log("[HTTP_GET]", ": " + page ,3);

				if (AppUtils.isEmpty(page))
				{
					page = "";
				}
				else
				{
					// When a base URL is found it is put before the page content, joined by the
					// "_CMAP-BASE-URL_" marker.
					String ext = extractBody(c, response);
					if (!AppUtils.isEmpty(ext))
						page = ext + "_CMAP-BASE-URL_" + page;
				}
			}
		}
		catch (Throwable th)
		{
			CmapApplication.reportCrash(th, Priority.NORMAL);

			AppUtils.debug("[HTTP-GET-HTML]", "Error -->" + th.getMessage());

			page = "";
		}
		finally
		{
			CmapApplication.pendingRequest = null;
		}

		return page;
	}

	/**
	 * Returns the base URL that HttpClientWrapper derives from the response, not its body text;
	 * fetchPage treats an empty result as no base.
	 */
	public static String extractBody(Context context, Response response)
	{
		return HttpClientWrapper.getBaseUrl(response);
	}

	/**
	 * Reads the WebView cookies for url and normalises them. Any exception leaves the empty
	 * string. CookieSyncManager is created before CookieManager is used, the same order every
	 * cookie method here follows.
	 */
	public static String loadCookies(Context context, String url)
	{
		String cookies = "";

		try
		{
		    android.webkit.CookieSyncManager.createInstance(context);

			CookieManager cookieManager = CookieManager.getInstance();

			cookies = cookieManager.getCookie(url);

			cookies = AppUtils.normalizeCookies(cookies);
		}
		catch (Exception ex)
		{
		}

		// Only whether cookies exist is logged, never their values.
		AppUtils.verbose("[COOKIE]", AppUtils.isEmpty(cookies) ? "empty" : "present");

		return cookies;
	}

	/**
	 * Download Portal message.
	 */
	private String getPortalMessage(Handler callback)
	{
		String url = CmapApplication.domainUrl + "activportalmessage.asp";

		session.getLanguageKey();

		// The Language parameter is added only when a language key with a non-empty ID is loaded;
		// otherwise the URL carries no query.
		if ((CmapApplication.lnKey != null) && (!AppUtils.isEmpty(CmapApplication.lnKey.getID())))
		{
			url += "?Language=" + CmapApplication.lnKey.getID();
		}

		// Parsed as a Language reply, so success yields XML_OK.
		return handleGetResponse(callback, url, "Language");
	}

	/**
	 * Handles a GET response.
	 */
	String handleGetResponse(Handler callback, String url, String requestType)
	{
		// Sends url with a null body and checks the reply in order. An empty page gives CONN_KO.
		// The authenticate marker gives SESSION after session-expiry handling. A server error
		// gives Server-Error, or CONN_KO if no status can be parsed. Anything else is dispatched
		// on requestType to a parser. An unmatched type or any throwable falls through to CONN_KO,
		// and pendingRequest is cleared either way.
		try
		{
			String page = HttpClientWrapper.send(url, null);

			AppUtils.info("[HTTP_GET]", ": " + page);

			if (AppUtils.isEmpty(page))
			{
				return "CONN_KO";
			}
			else if (isSessionExpired(page, callback))
			{
				return "SESSION";
			}
			else if (AppUtils.isServerError(page))
			{
				String status = new ServerResponseParser(contextRef.get(), session, page).getStatus();

				if (AppUtils.isEmpty(status))
				{
					return "CONN_KO";
				}

				return "Server-Error";
			}
			else if (requestType.equalsIgnoreCase("Countries"))
			{
				// Parse the countries list
				new LicenseListParser(contextRef.get(), session, page);
				// Return OK
				return "XML_OK";
			}
			else if (requestType.equalsIgnoreCase("Config"))
			{
				NetworkUtils.syncCookies(contextRef.get());
				// Parse Config XML
				String result = (new ConfigParser().parse(contextRef.get(), session, page));

				// A _LabelList result from ConfigParser chains into the portal-message fetch, and
				// that fetch's result (XML_OK on success) is returned instead.
				if (result.equals("_LabelList"))
				{
					result = getPortalMessage(callback);
				}

				return result;
			}
			else if (requestType.equalsIgnoreCase("Language"))
			{
				new MessagesParser(session, page);
				// Return OK
				return "XML_OK";
			}
			else if (requestType.equalsIgnoreCase("Languages"))
			{
				new LanguageListParser(contextRef.get(), session, page);

				if (CmapApplication.versionUpgraded || CmapApplication.reloadRequired || !session.isLanguageSet())
				{
					// The portal-message result is discarded here; a Languages reply answers
					// AUTH_OK whenever parsing did not throw.
					getPortalMessage(callback);
				}

				return "AUTH_OK";
			}
			else if (requestType.equalsIgnoreCase("Settings"))
			{
				new SettingListParser(contextRef.get(), session, page);
				// Chains synchronously into the languages list, so a Settings GET ends with
				// whatever the Languages step returns, normally AUTH_OK.
				return handleGetResponse(callback, CmapApplication.domainUrl + "MobilitySetting.asp?cmd=languagelist", "Languages");
			}
			else if (requestType.equalsIgnoreCase("LogOut"))
			{
				return "LogOut_OK";
			}
			else if (requestType.equalsIgnoreCase("AllGeoData"))
			{
				return (new PlacesParser(contextRef.get(), session).parseCategories(page));
			}
			else if (requestType.equalsIgnoreCase("GeoLocations"))
			{
				return (new PlacesParser(contextRef.get(), session).parseInterestPlaces(page));
			}
			else if (requestType.equalsIgnoreCase("Notif_Count"))
			{
				new PushNotificationParser(page, session);

				return "Notif_Count_OK";
			}
			else if (requestType.equalsIgnoreCase("Docs_Notifs_Counts"))
			{
				new DocumentNotificationParser(contextRef.get(), session, page);

				return "Notif_Count_OK";
			}
			else if (requestType.equalsIgnoreCase("Pws_Policy"))
			{
				// Parse & store the password policy rules
				session.setPasswordPolicy(AppUtils.parsePasswordPolicy(page));

				return "PWS_Policy_OK";
			}
		}
		catch (Throwable th)
		{
			CmapApplication.reportCrash(th, Priority.HIGH);

			AppUtils.debug("[HTTP-GET]", "Error -->" + th.getMessage());
		}
		finally
		{
			CmapApplication.pendingRequest = null;
		}

		return "CONN_KO";
	}

	public static void setAppContext(Context context)
	{
		CmapApplication.launchContext = context;
	}

	/**
	 * Returns true when the page contains the authenticate marker. As a side effect it starts
	 * session-expiry handling, so call it once per page.
	 */
	private boolean isSessionExpired(String page, Handler callback)
	{
		boolean expired = false;

		if (page.contains("cmd:authenticate"))
		{
			AppUtils.log("", "Session expired", 6);
			handleSessionExpired(contextRef.get(), callback);

			expired = true;
		}

		return expired;
	}

	/**
	 * Maps an authenticate redirect by request type. In background mode the result is always
	 * CONN_KO. Otherwise PushToken gives CONN_KO, Connection turns web login off and returns
	 * LOGIN-WEB, and any other type restarts the session and returns SESSION.
	 */
	private String handleRedirect(String requestType, Handler callback)
	{
		AppUtils.debug("[Session]", "--> REDIRECT");

		if (!CmapApplication.backgroundMode)
		{
			if (requestType.equalsIgnoreCase("PushToken"))
			{
				return "CONN_KO";
			}
			if (requestType.equalsIgnoreCase("Connection"))
			{
				AppUtils.setWebLogin(contextRef.get(), false);
				return "LOGIN-WEB";
			}

			handleSessionExpired(contextRef.get(), callback);
			return "SESSION";
		}

		return "CONN_KO";
	}

	/**
	 * Marks the connection established and parses the user context. If isReady says data must be
	 * loaded, it chains a languages fetch for anonymous users. For other users it chains a
	 * settings fetch, which itself chains the languages fetch; if nothing is needed it returns
	 * AUTH_OK.
	 */
	private String handleConnection(String page, Handler callback)
	{
		CmapApplication.connectionEstablished = true;

		new UserContextParser(contextRef.get(), session, page);

		if (isReady())
		{
			if (PushRegistrar.isAnonymousUser())
			{
				String url = CmapApplication.domainUrl + "MobilitySetting.asp?cmd=languagelist";
				return handleGetResponse(callback, url, "Languages");
			}
			else
			{
				String url = CmapApplication.domainUrl + "MobilitySetting.asp";
				return handleGetResponse(callback, url, "Settings");
			}
		}

		return "AUTH_OK";
	}

	/**
	 * Posts the body and maps the reply much like handleGetResponse, with POST-specific rules. An
	 * empty reply counts as success for User_Tag. The authenticate marker goes through
	 * handleRedirect. In background mode a server error returns CONN_KO without parsing. The token
	 * name and value are read only for Settings replies.
	 */
	final String handlePostResponse(Handler callback, String requestType, String url, RequestBody requestEntity,
			String tolkenName, String tokenValue)
	{
		try
		{
			String page = HttpClientWrapper.send(url, requestEntity);

			AppUtils.log("[HTTP_POST]", ": " + page ,3);

			if (AppUtils.isEmpty(page))
			{
				if (requestType.equalsIgnoreCase("User_Tag"))
				{
					return "User_Tags_OK";
				}

				return "CONN_KO";
			}
			else if (page.contains("cmd:authenticate")) // Redirect Error
			{
				return handleRedirect(requestType, callback);
			}
			else if (AppUtils.isServerError(page))
			{
				if (CmapApplication.backgroundMode)
				{
					return "CONN_KO";
				}

				String status = new ServerResponseParser(contextRef.get(), session, page).getStatus();
				return AppUtils.isEmpty(status) ? "CONN_KO" : "Server-Error";
			}
			else if (requestType.equalsIgnoreCase("ChangePass"))
			{
				if (page.contains("OK"))
				{
					return "OK";
				}
				else
				{
					return "KO";
				}
			}
			else if (requestType.equalsIgnoreCase("Cmd:Media")
					|| requestType.equalsIgnoreCase("Cmd:PostData")
					|| requestType.equalsIgnoreCase("Cmd:QR_Scanner"))
			{
				return "Post_OK";
			}
			else if (requestType.equalsIgnoreCase("PushToken"))
			{
				return "GCM_OK";
			}
			else if (requestType.equalsIgnoreCase("Push_Notifs"))
			{
				return "PUSH_OK";
			}
			else if (requestType.equalsIgnoreCase("Report"))
			{
				// An empty criterion list means the report has no more criteria; trim() lets
				// surrounding whitespace still match.
				if (page.trim().equals("<CriterionList/>"))
				{
					return "END_REPORT";
				}
				else if (CmapApplication.backgroundMode)
				{
					return "DO-NOT-LOAD";
				}
				return new CriterionParser().parseCriterion(page);
			}
			else if (requestType.equalsIgnoreCase("Connection"))
			{
				return handleConnection(page, callback);
			}
			else if (requestType.equalsIgnoreCase("Settings"))
			{
				return handleSettingsResponse(callback, tolkenName, tokenValue);
			}
			else if (requestType.equalsIgnoreCase("User_Tag"))
			{
      			new TagRulesParser(contextRef.get(), session, page);

      			return "User_Tags_OK";
      		}
		}
		catch (Throwable th)
		{
			CmapApplication.reportCrash(th, Priority.HIGH);

			AppUtils.debug("[HTTP-POST]", "Error -->" + th.getMessage());
		}
		finally
		{
			CmapApplication.pendingRequest = null;
		}

		return "CONN_KO";
	}
	/**
	 * A language is applied only for a non-empty DataLanguage token with a value. If the language
	 * is still unset afterwards, the portal message is fetched and its result returned; otherwise
	 * the result is XML_OK.
	 */
	private String handleSettingsResponse(Handler callback, String tolkenName, String tokenValue)
	{
		if (!AppUtils.isEmpty(tolkenName) && !AppUtils.isEmpty(tokenValue))
		{
			if (tolkenName.equalsIgnoreCase("DataLanguage"))
			{
				LanguageListParser.applyLanguage(contextRef.get(), session, tokenValue);

				if (!session.isLanguageSet())
				{
					return getPortalMessage(callback);
				}
			}
		}

		return "XML_OK";
	}

	/**
	 * Posts the status under the key RESPONSE, which the handlers here read back. Nothing is sent
	 * once the handler's looper thread has died. A null callback throws inside the try, and the
	 * error is logged.
	 */
	public static void sendResponse(Handler callback, String response)
	{
		try
		{
			if (callback.getLooper().getThread().isAlive())
			{
				Message msg = callback.obtainMessage();
				Bundle b = new Bundle();
				b.putString("RESPONSE", response);
				msg.setData(b);
				callback.sendMessage(msg);
			}
		}
		catch (Throwable th)
		{
			Log.v("[Error]", "", th);
		}
	}

	/**
	 * First appends progress to the splash text on the UI thread; contextRef must hold an
	 * Activity, or the cast throws. With a catalog URL it queues the password-policy request and
	 * parses the catalog. With null it uses cached offline items: with none it reports Download_OK
	 * at once, otherwise WebCacheManager handles them with Download_OK as the result.
	 */
	void downloadCatalog(String jsonItems, Handler callback)
	{
		AppUtils.runOnUiThread(new ProgressTextUpdater3(this), (Activity) contextRef.get());

		WebCacheManager webCache = new WebCacheManager(contextRef.get(), session);

		if (jsonItems != null)
		{
			// This only queues another request through executeRequest; the catalog download does
			// not wait for it.
			fetchPwsPolicy();

			downloadCatalogItems(jsonItems, callback, webCache);
		}
		else
		{
			ItemCache loader = new ItemCache(contextRef.get());
			ArrayList<Item> items = loader.getOfflineItems(null);

			if (AppUtils.isEmptyList(items))
			{
				sendResponse(callback, "Download_OK");
				return;
			}

			webCache.onDownloadResult(callback, items, "Download_OK");
		}
	}

	/**
	 * Unlike the string-returning handlers, this method reports through sendResponse itself. On
	 * success it sends nothing and passes the callback on to CatalogLoader.
	 */
	private void downloadCatalogItems(String url, Handler callback, WebCacheManager webCache)
	{
		try
		{
			String page = HttpClientWrapper.send(url, null);

			AppUtils.log("[HTTP_GET]", ": " + page ,3);

			if (AppUtils.isEmpty(page))
			{
				sendResponse(callback, "CONN_KO");
			}
			else if (isSessionExpired(page, callback))
			{
				sendResponse(callback, "SESSION");
			}
			else if (AppUtils.isServerError(page))
			{
				String status = new ServerResponseParser(contextRef.get(), session, page).getStatus();
				sendResponse(callback, AppUtils.isEmpty(status) ? "CONN_KO" : "Server-Error");
			}
			else
			{
				// Parse Catalog Items
				new CatalogLoader(contextRef.get(), session, this, webCache, callback).parseCatalog(page);
			}
		}
		catch (Throwable th)
		{
			CmapApplication.reportCrash(th, Priority.HIGH);
			AppUtils.debug("[Get-CatalogItem]", "Error -->" + th.getMessage());
			sendResponse(callback, "CONN_KO");
		}
		finally
		{
			CmapApplication.pendingRequest = null;
		}
	}

	/**
	 * Copies each cookie from the HTTP client's store into the WebView under that cookie's own
	 * domain, then returns them all joined, e.g. a=1 and b=2 give "a=1;b=2;". It returns empty
	 * when the store is missing or has no cookies. If an exception happens partway, it returns the
	 * cookies gathered so far.
	 */
	public static String syncCookies(Context context)
	{
		String cookies = "";

		try
		{
		    android.webkit.CookieSyncManager.createInstance(context);

		    String cookieText;
		    String cookieName;

			android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		    cookieManager.setAcceptCookie(true);

		    CookieStore cookieStore = HttpClientWrapper.getCookieStore();

		    if (cookieStore == null) return "";

		    List<HttpCookie> cookieList = cookieStore.getCookies();

			if ((cookieList == null) || cookieList.isEmpty()) return "";

			for (Iterator<HttpCookie> it = cookieList.iterator(); it.hasNext(); )
			{
				HttpCookie cookie = it.next();
				cookieName = cookie.getName();
				cookieText = cookieName + "=" + cookie.getValue() + ";";


				AppUtils.log("[COOKIE]", cookieName, 6);

				cookies += cookieText;
				cookieManager.setCookie(cookie.getDomain(), cookieText);
			}

			android.webkit.CookieSyncManager.getInstance().sync();
		}
		catch (Exception ex)
		{
		}

		return cookies;
	}

	/**
	 * Works in the reverse direction. It takes cookies from the argument, or from the WebView for
	 * domainUrl when the argument is empty, and adds each one to the HTTP client's store under
	 * domainUrl. It returns the rebuilt name=value; string, or the input unchanged when reading
	 * the cookies fails.
	 */
	public static String restoreCookies(Context context, AppPreferences session, String cookies)
	{
		String[] domainCookies;

		try
		{
			if (AppUtils.isEmpty(CmapApplication.domainUrl))
			{
				if (session == null)
				{
					session = AppPreferences.getInstance(context);
				}

				// When domainUrl is unset, the base-URL getter is called before domainUrl is used
				// below.
				session.getBaseUrl();
			}

			if (!AppUtils.isEmpty(cookies))
			{
				domainCookies = cookies.split(";");
			}
			else
			{
				android.webkit.CookieSyncManager.createInstance(context);

				android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();

				domainCookies = cookieManager.getCookie(CmapApplication.domainUrl).split(";");
			}
		}
		catch (Exception ex)
		{
			return cookies;
		}

		try
		{
			// If one cookie throws, the loop stops and the string built so far is returned.
			cookies = "";

			for (String cookie : domainCookies)
			{
				// A split limit of 2 keeps any '=' inside the value, and non-breaking spaces are
				// stripped, so " sid=a=b" gives name sid and value a=b.
				String[] tmpCs = cookie.split("=", 2);
				String cookieName = tmpCs[0].trim().replaceAll("[\\u00A0]", "");
				String cookieValue = "";

				if (tmpCs.length > 1)
				{
					cookieValue = tmpCs[1].trim().replaceAll("[\\u00A0]", "");
				}

				AppUtils.log("[COOKIE]", cookieName, 6);

				HttpCookie httpCookie = new HttpCookie(cookieName, cookieValue);
				httpCookie.setDomain(CmapApplication.domainUrl);

				HttpClientWrapper.addCookie(httpCookie, new URI(CmapApplication.domainUrl));

				cookies += httpCookie.getName() + "=" + httpCookie.getValue() + ";";
			}
		}
		catch (Exception e)
		{
		}

		return cookies;
	}

	/**
	 * Only the first expiry while restarts are allowed launches StartManager with session_expired
	 * and stores the callback in mainHandler. The flag is cleared before the launch, so later
	 * expiries just set sessionExpiredDuringRestart.
	 */
	public static void handleSessionExpired(Context context, Handler callback)
	{
		if (CmapApplication.sessionRestartAllowed)
		{
			CmapApplication.sessionRestartAllowed = false;
			CmapApplication.mainHandler = callback;

			Intent intent = new Intent(context, StartManager.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("session_expired", true);
			intent.putExtras(bundle);

			AppUtils.startActivity(context, intent);
		}
		else
		{
			CmapApplication.sessionExpiredDuringRestart = true;
		}
	}

	/**
	 * Saves the client's cookies into preferences and then wipes the WebView cookies; when the
	 * client holds none, nothing changes. The order matters because syncCookies also writes the
	 * cookies into the WebView, and clearCookies then removes them.
	 */
	public static void logout(Context context, AppPreferences session)
	{
		// synchronize cookies across clients
		String cookies = NetworkUtils.syncCookies(context);

		if (!AppUtils.isEmpty(cookies))
		{
			NetworkUtils.clearCookies(context);

			if (session == null)
			{
				session = AppPreferences.getInstance(context);
			}

			session.setCookies(cookies);
		}
	}

	/**
	 * Returns true when data must be loaded: a reload is required, a signed-in user has no
	 * settings list, or no languages are stored.
	 */
	private boolean isReady()
	{
		if (CmapApplication.reloadRequired) return true;

		if (!PushRegistrar.isAnonymousUser())
		{
			session.getSettings();

			if (CmapApplication.settingList == null) return true;
		}

		session.getLanguages();

		return AppUtils.isEmptyList(CmapApplication.languages);
	}

	/**
	 * Closes the given dialog and refresh view; the no-connection message is shown only when
	 * failed is true.
	 */
	private void finishRefresh(Context context, PullToRefreshScrollView pullToRefreshView, LoadingDialog dialog,
			boolean failed)
	{
		if ((dialog != null) && dialog.isShowing())
		{
			dialog.dismiss();
		}

		if (pullToRefreshView != null)
		{
			pullToRefreshView.onRefreshComplete();
		}

		if (failed)
			AppUtils.showMessage(context, AppUtils.getLabel(context, session, "L_No_Conn_Text"));
	}

	public static void clearAll(Context context)
	{
		clearHttpClient(context);
		clearCookies(context);
	}

	public static void clearHttpClient(Context context)
	{
		HttpClientWrapper.reset();

		AppUtils.debug("[HttpClient]", "CLEAR ALL");
	}

	public static void clearCookies(Context context)
	{
		android.webkit.CookieSyncManager.createInstance(context);

		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.removeAllCookie();

		android.webkit.CookieSyncManager.getInstance().sync();

		AppUtils.debug("[Cookies Manager]", "CLEAR ALL");
	}

	/**
	 * For an Activity that is not running, it returns false without querying connectivity.
	 * Otherwise it requires an active network that is both available and connected.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		boolean networkAvailable = false;

		boolean activityReady = true;

		if (context instanceof Activity)
		{
			activityReady = AppUtils.isActivityRunning((Activity) context, true);
		}

		if (activityReady)
		{
			ConnectivityManager connectivityManager =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			networkAvailable = (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
										 && activeNetworkInfo.isConnected());
		}

		return networkAvailable;
	}

	public static void resetLoginState()
	{
		CmapApplication.loginPending = false;
		CmapApplication.sessionData = null;
		CmapApplication.savedState = null;
	}

	/**
	 * Removes every pending message and callback on the handler first, so replies to earlier
	 * requests on it that are still queued are never handled. It then records the new worker in
	 * pendingRequest and posts it.
	 */
	public BackgroundWorker executeRequest(Handler callback, String requestType, String url, RequestBody requestEntity,
										 String tolkenName, String tokenValue)
	{
		if (callback != null)
		{
			callback.removeCallbacksAndMessages(null);
		}

		BackgroundWorker backgroundTask = new BackgroundWorker(new RequestTask(this, requestType, url, callback,
															requestEntity, tolkenName, tokenValue));
		CmapApplication.pendingRequest = backgroundTask;
		backgroundTask.postTask();

		return backgroundTask;
	}

	/**
	 * For Connection and PushToken it adds the user language. For a non-anonymous Connection with
	 * push enabled and a stored token, it also adds the push token. The form token is added last.
	 * If a step throws, the pairs gathered so far are used. A null list starts empty; a non-null
	 * list is appended to in place.
	 */
	public RequestBody buildFormBody(String requestType, ArrayList<NameValuePair> formParams)
	{
		if (formParams == null)
		{
			formParams = new ArrayList<NameValuePair>();
		}

		try
		{
			session.getApplicationConfig();

			if (requestType.equalsIgnoreCase("Connection") || requestType.equalsIgnoreCase("PushToken"))
			{
				session.getLanguageKey();

				if ((CmapApplication.lnKey != null) && (!AppUtils.isEmpty(CmapApplication.lnKey.getCCO_ID())))
				{
					formParams.add(new NameValuePair("userLanguage", CmapApplication.lnKey.getCCO_ID()));
				}

				if (!PushRegistrar.isAnonymousUser() && requestType.equalsIgnoreCase("Connection")
						&& PushRegistration.isEnabled(contextRef.get()) && !AppUtils.isEmpty(CmapApplication.pushToken))
				{
					formParams.add(new NameValuePair("mobilitypushtoken", CmapApplication.pushToken));
				}
			}

			formParams.add(new NameValuePair(CmapApplication.applicationConfig.getFormTokenName(),
											 CmapApplication.applicationConfig.getFormTokenValue()));
		}
		catch (ExceptionInInitializerError | Exception ex)
		{
			// ignore
		}

		return HttpClientWrapper.createFormBody(formParams);
	}

	/**
	 * Returns SESSION only when a failed response's message carries the authenticate marker. A
	 * successful response returns saveDownload's result. An empty url, other failures and
	 * exceptions return Download_OK.
	 */
	public String downloadFile(Handler callback, String url, String fileName, int resizeMode)
	{
		if (AppUtils.isEmpty(url))
		{
			return "Download_OK";
		}

		try
		{
			Response response = HttpClientWrapper.get(url);

			if (response != null)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					return AppUtils.saveDownload(contextRef.get(), session, response.body(), fileName, resizeMode);
				}
				else if (!AppUtils.isEmpty(response.message()))
				{
					String message = response.message();
					if (isSessionExpired(message, callback))
					{
						return "SESSION";
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.e("[FILE DOWNLOAD]", "" + ex.getMessage());
		}

		return "Download_OK";
	}

	public void fetchPwsPolicy()
	{
		String url = CmapApplication.domainUrl + "MobilityProvider.asp?cmd=getpolicies";
		// responseHandler only logs the status; the policy itself is stored by the Pws_Policy
		// branch of handleGetResponse.
		executeRequest(responseHandler, "Pws_Policy", url, null, null, null);
	}

	/**
	 * Requires a network and the side menu to be enabled. Otherwise, or on any exception, it
	 * closes the UI at once and shows the no-connection message only when the network is down. The
	 * UI goes into the static fields so the shared documentsHandler can close it when the reply
	 * arrives.
	 */
	public void fetchDocumentNotifications(PullToRefreshScrollView pullToRefreshView, LoadingDialog dialog)
	{
		try
		{
			if (isNetworkAvailable(contextRef.get()) && CmapApplication.applicationConfig.isActivateSideMenu())
			{
				NetworkUtils.dialog = dialog;
				NetworkUtils.pullToRefreshView = pullToRefreshView;

				String url = CmapApplication.domainUrl + "MobilityCatalogNotif.asp";
				executeRequest(documentsHandler, "Docs_Notifs_Counts", url, null, null, null);
			}
			else
			{
				finishRefresh(contextRef.get(), pullToRefreshView, dialog, !isNetworkAvailable(contextRef.get()));
			}
		}
		catch (Exception ex)
		{
			finishRefresh(contextRef.get(), pullToRefreshView, dialog, false);
		}
	}

	public void fetchNotificationCount()
	{
		// Skipped entirely when the config hides notifications.
		if (!CmapApplication.applicationConfig.isNotificationHidden())
		{
			String url = CmapApplication.domainUrl + "MobilityProvider.asp?cmd=getNotificationCount";
			executeRequest(responseHandler, "Notif_Count", url, null, null, null);
		}
	}

	public static void clearContexts()
	{
		CmapApplication.launchIntent = null;
		CmapApplication.launchContext = null;
	}
}
