// A stand-in for the analytics tag's HTTP sender, the part of the tag library that the first commit
// lacks: it sends the hit request (an Apache HttpGet, httpclient 4.5 served) with the platform's
// HttpURLConnection, reads the answer to the end and gives back its status as an Apache
// HttpResponse (httpcore). The platform connection is used because httpclient's own client clashes
// with the org.apache.http classes that Android keeps.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHttpResponse;

public final class HttpSender {
	private static HttpSender instance;

	private HttpSender() {
	}

	public static synchronized HttpSender getInstance() {
		if (instance == null) {
			instance = new HttpSender();
		}
		return instance;
	}

	public HttpResponse execute(HttpGet request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			for (Header header : request.getAllHeaders()) {
				connection.setRequestProperty(header.getName(), header.getValue());
			}
			int status = connection.getResponseCode();
			InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (body != null) {
				byte[] buffer = new byte[1024];
				while (body.read(buffer) != -1) {
					// read to the end so that the connection can be used again
				}
				body.close();
			}
			return new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
		} finally {
			connection.disconnect();
		}
	}
}
