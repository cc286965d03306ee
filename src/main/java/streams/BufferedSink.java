/*
 * Buffered output interface whose writes of bytes, strings and numbers each return a BufferedSink,
 * so calls can be chained. buffer exposes the underlying Buffer. Extending both Sink and
 * WritableByteChannel lets one object serve as a stream sink and as an NIO channel.
 */
package streams;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink emitCompleteSegments() throws IOException;

    @Override // java.io.Flushable, streams.Sink
    void flush() throws IOException;

    BufferedSink write(ByteString byteString) throws IOException;

    BufferedSink write(byte[] source) throws IOException;

    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink writeByte(int value) throws IOException;

    BufferedSink writeDecimalLong(long value) throws IOException;

    BufferedSink writeHexadecimalLong(long value) throws IOException;

    BufferedSink writeInt(int value) throws IOException;

    BufferedSink writeShort(int value) throws IOException;

    BufferedSink writeUtf8(String string) throws IOException;

    /**
     * Unlike the usual order, the range bounds come before the string.
     */
    BufferedSink writeUtf8Range(int beginIndex, int endIndex, String string) throws IOException;
}
