// Stand-in for the download manager library: downloads each queued request with okhttp into its
// destination file Uri, on up to the given number of threads, highest priority first. Each manager
// numbers its requests from 1; progress, completion and failure reach the request's listener on the
// main thread with that id.
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {

    /** Error code for a failure that is not an HTTP status: network, or writing the file. */
    public static final int ERROR_IO = 1000;

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);

    public DownloadManager(int threadPoolSize) {
        int threads = Math.max(1, threadPoolSize);
        executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request; returns its id (1 for the first request of this manager). */
    public int enqueue(HttpRequestBuilder request) {
        int id = nextId.getAndIncrement();
        executor.execute(new Download(id, request));
        return id;
    }

    private final class Download implements Runnable, Comparable<Download> {
        final int id;
        final HttpRequestBuilder request;

        Download(int id, HttpRequestBuilder request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Download other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : id - other.id;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    download();
                    return;
                } catch (HttpError e) {
                    failed(e.code, e.getMessage());
                    return;
                } catch (IOException e) {
                    if (!request.retryPolicy.retry()) {
                        failed(ERROR_IO, String.valueOf(e.getMessage()));
                        return;
                    }
                }
            }
        }

        private void download() throws IOException {
            OkHttpClient client = BASE_CLIENT.clone();
            int timeout = request.retryPolicy.getCurrentTimeout();
            client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
            client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
            Request.Builder builder = new Request.Builder().url(request.uri.toString());
            for (String[] header : request.headers)
                builder.addHeader(header[0], header[1]);
            Response response = client.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            try {
                if (!response.isSuccessful()) {
                    String location = response.header("Location");
                    throw new HttpError(response.code(), "HTTP " + response.code() + " " + response.message()
                            + (location != null ? " Location: " + location : ""));
                }
                File destination = new File(request.destinationUri.getPath());
                File parent = destination.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs())
                    throw new HttpError(ERROR_IO, "Cannot create " + parent);
                File partial = new File(destination.getPath() + ".part");
                long total = body.contentLength();
                long received = 0;
                int lastPercent = -2;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        int percent = total > 0 ? (int) (received * 100 / total) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(received, total, percent);
                        }
                    }
                } finally {
                    out.close();
                }
                if (destination.exists() && !destination.delete() || !partial.renameTo(destination))
                    throw new HttpError(ERROR_IO, "Cannot write " + destination);
                finished();
            } finally {
                body.close();
            }
        }

        private void progress(final long received, final long total, final int percent) {
            if (request.listener == null)
                return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onProgress(id, received, total, percent);
                }
            });
        }

        private void finished() {
            if (request.listener == null)
                return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onFinished(id, request.destinationUri);
                }
            });
        }

        private void failed(final int code, final String message) {
            if (request.listener == null)
                return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onFailed(id, code, message);
                }
            });
        }
    }

    /** A failure not worth retrying: an HTTP error status, or a destination that cannot be written. */
    private static final class HttpError extends IOException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
