/*
 * Byte origin contract: read takes a target Buffer and a byte count and returns a long, close
 * comes from Closeable, and timeout returns a SessionWrapper.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount) throws IOException;

    SessionWrapper timeout();
}
