/*
 * Byte destination contract: write takes byteCount bytes from a Buffer, close and flush come from
 * the JDK interfaces, and timeout returns a SessionWrapper.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    SessionWrapper timeout();

    void write(Buffer source, long byteCount) throws IOException;
}
