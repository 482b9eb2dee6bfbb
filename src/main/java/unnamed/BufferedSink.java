package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * A sink that keeps a buffer internally so that callers can do small writes.
 */
public interface BufferedSink extends Sink {
    Buffer buffer();

    BufferedSink d() throws IOException;

    BufferedSink v() throws IOException;

    /**
     * Copies all readable bytes from {@code source} to this sink and returns their count.
     */
    long writeAll(Source source) throws IOException;

    /**
     * Writes {@code string} to this sink encoded as UTF-8.
     */
    BufferedSink writeUtf8(String string) throws IOException;

    /**
     * Each write declares a BufferedSink return, so calls can be chained.
     */
    BufferedSink write(ByteString byteString) throws IOException;

    BufferedSink write(byte[] source) throws IOException;

    /**
     * offset and byteCount select the part of source that is written.
     */
    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink g(int value) throws IOException;

    BufferedSink h(int value) throws IOException;

    BufferedSink i(int value) throws IOException;

    BufferedSink j(long value) throws IOException;

    BufferedSink k(long value) throws IOException;
}
