// A stand-in for the analytics tag's HTTP sender, the part of the tag library that the first commit
// lacks: one Apache HttpClient (httpclient 4.5, served) that sends the hit requests and reads each
// answer to the end, so the connection can be used again.
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public final class HttpSender {
	private static HttpSender instance;
	private final CloseableHttpClient client;

	private HttpSender() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000).build();
		client = HttpClients.custom().setDefaultRequestConfig(config).build();
	}

	public static synchronized HttpSender getInstance() {
		if (instance == null) {
			instance = new HttpSender();
		}
		return instance;
	}

	public HttpResponse execute(HttpGet request) throws IOException {
		HttpResponse response = client.execute(request);
		EntityUtils.consume(response.getEntity());
		return response;
	}
}
