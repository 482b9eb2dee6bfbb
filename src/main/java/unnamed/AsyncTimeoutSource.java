/*
 * Wraps another Source so that each read is bracketed by timeout.enter() and timeout.exit(...). An
 * IOException from the wrapped source is replaced by whatever timeout.exit(e) returns, and close
 * delegates with the same catch and finally steps.
 */
package unnamed;

import java.io.IOException;

class AsyncTimeoutSource implements Source {
    final AsyncTimeout timeout;
    final Source source;

    AsyncTimeoutSource(AsyncTimeout timeout, Source source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            long result = source.read(sink, byteCount);
            // This is reached only when read returns normally, so the finally block runs
            // exit(true) before the count reaches the caller.
            throwOnTimeout = true;
            return result;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public void close() throws IOException {
        boolean throwOnTimeout = false;
        try {
            source.close();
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
        return "AsyncTimeout.source(" + source + ")";
    }
}
