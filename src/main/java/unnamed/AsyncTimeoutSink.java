/*
 * Wraps another Sink so that each write, flush and close runs between timeout.enter() and a
 * timeout.exit(...) call, and reports the same AsyncTimeout through timeout(). Each call goes
 * straight to the wrapped sink, and an IOException from it is passed to timeout.exit(e), whose
 * return value is thrown instead.
 */
package unnamed;

import java.io.IOException;

class AsyncTimeoutSink implements Sink {
    final AsyncTimeout timeout;
    final Sink sink;

    AsyncTimeoutSink(AsyncTimeout timeout, Sink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            sink.write(source, byteCount);
            // This is set only after the delegate returns normally, so the finally block passes
            // true on success and false when the call threw.
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public void flush() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            sink.flush();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public void close() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            sink.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.sink(" + sink + ")";
    }
}
