// Stand-in for the download manager library's request: the URL to fetch, the file Uri to write, the
// headers to send, its priority and retry policy, and the listener told of its progress and outcome.
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class HttpRequestBuilder {

    final Uri uri;
    final List<String[]> headers = new ArrayList<String[]>();
    Uri destinationUri;
    RequestPriority priority = RequestPriority.NORMAL;
    RetryPolicy retryPolicy = new RetryPolicy();
    DownloadListener2 listener;

    public HttpRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public HttpRequestBuilder setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public HttpRequestBuilder setPriority(RequestPriority priority) {
        this.priority = priority;
        return this;
    }

    public HttpRequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        headers.add(new String[] { name, value });
        return this;
    }

    public HttpRequestBuilder setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }
}
