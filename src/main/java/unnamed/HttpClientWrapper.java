package unnamed;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mc.bluewave.cmap.models.NameValuePair;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The app's one HTTP client: every request goes through the same okhttp client and the same
 * cookie store, so the server's session cookie set at sign-in travels with every later request.
 */
public final class HttpClientWrapper {

	private static CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	private static OkHttpClient client = newClient();

	private HttpClientWrapper() {
	}

	private static OkHttpClient newClient() {
		OkHttpClient c = new OkHttpClient();
		c.setCookieHandler(cookieManager);
		c.setConnectTimeout(30, TimeUnit.SECONDS);
		c.setReadTimeout(60, TimeUnit.SECONDS);
		c.setFollowRedirects(true);
		return c;
	}

	/**
	 * GET when body is null, POST otherwise; the reply's text (an error reply's too, so that the
	 * server's error XML reaches its parser), or "" when the request fails.
	 */
	public static String send(String url, RequestBody body) {
		try {
			Request.Builder builder = new Request.Builder().url(url);
			if (body != null) {
				builder.post(body);
			}
			Response response = client.newCall(builder.build()).execute();
			try {
				return response.body().string();
			} finally {
				response.body().close();
			}
		} catch (Exception e) {
			AppUtils.logDebug("[HTTP]", url + " --> " + e.getMessage());
			return "";
		}
	}

	/** The response of a GET (the caller reads and closes its body), or null on failure. */
	public static Response get(String url) {
		try {
			return client.newCall(new Request.Builder().url(url).build()).execute();
		} catch (Exception e) {
			AppUtils.logDebug("[HTTP]", url + " --> " + e.getMessage());
			return null;
		}
	}

	/** The address the request ended at when the server redirected it; "" otherwise. */
	public static String getBaseUrl(Response response) {
		if (response == null || response.priorResponse() == null) {
			return "";
		}
		return response.request().urlString();
	}

	public static CookieStore getCookieStore() {
		return cookieManager.getCookieStore();
	}

	/** A cookie for that address, sent back as a browser sends it: plain, and with every request when it has no path. */
	public static void addCookie(HttpCookie cookie, URI uri) {
		cookie.setVersion(0);
		if (cookie.getPath() == null) {
			cookie.setPath("/");
		}
		cookieManager.getCookieStore().add(uri, cookie);
	}

	/** Forgets every cookie (the server session) and starts a new client. */
	public static synchronized void reset() {
		cookieManager.getCookieStore().removeAll();
		client = newClient();
	}

	/** A body that streams the input once. */
	public static RequestBody createBody(final MediaType mediaType, final InputStream stream) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return mediaType;
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				Source source = Okio.source(stream);
				try {
					sink.writeAll(source);
				} finally {
					source.close();
				}
			}
		};
	}

	/** An url-encoded form of the pairs, in order. */
	public static RequestBody createFormBody(List<NameValuePair> pairs) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (NameValuePair pair : pairs) {
			builder.add(pair.name, pair.value == null ? "" : pair.value);
		}
		return builder.build();
	}
}
