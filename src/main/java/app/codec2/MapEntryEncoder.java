/*
 * Encodes a Map.Entry by writing its key under KEY_FIELD and then its value under VALUE_FIELD to
 * the ValueWriter. A value that is not an Entry, or an output that is not a ValueWriter, throws
 * ClassCastException.
 */
package app.codec2;

import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ValueWriter writer = (ValueWriter) output;
        Charset charset = EncoderConstants.CHARSET;
        writer.add(EncoderConstants.KEY_FIELD, entry.getKey());
        writer.add(EncoderConstants.VALUE_FIELD, entry.getValue());
    }
}
