package unnamed;

import java.io.InputStream;

class BufferInputStream extends InputStream {
    final Buffer buffer;

    BufferInputStream(Buffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Returns the number of bytes held in the buffer, capped at {@code Integer.MAX_VALUE}.
     */
    @Override public int available() {
        // The cap keeps the int cast from overflowing; a 3 GB buffer reports 2147483647.
        return (int) Math.min(buffer.size, Integer.MAX_VALUE);
    }

    /**
     * Reads a single byte of data from the buffer and returns it as an integer in the range from 0
     * to 255. Returns -1 if the buffer is empty.
     */
    @Override public int read() {
        // The mask turns the signed byte into 0 to 255 (byte -1 reads as 255), which leaves -1
        // free to mean end of stream.
        return buffer.size > 0 ? (buffer.readByte() & 0xff) : -1;
    }

    /**
     * Reads up to {@code byteCount} bytes of data from the buffer into {@code data}.
     */
    @Override public int read(byte[] data, int byteOffset, int byteCount) {
        // Returns the buffer's own read result unchanged.
        return buffer.read(data, byteOffset, byteCount);
    }

    /**
     * Does nothing.
     */
    @Override public void close() {
    }

    @Override public String toString() {
        return buffer + ".inputStream()";
    }
}
