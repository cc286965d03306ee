/*
 * Registers a one-field schema for SingleFieldRecord with SchemaRegistry at class initialization.
 * The field is tagged 1 and built without HashHelper chaining, and the class exposes a shared
 * ObjectEncoder as INSTANCE.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class SingleFieldRecordHandler implements ObjectEncoder {
    public static final SingleFieldRecordHandler INSTANCE = new SingleFieldRecordHandler();

    // Describes the encoded field, tagged 1.
    static {
        SchemaBuilder field1 = new SchemaBuilder(2);
        field1.tag = 1;
        SchemaRegistry.register(SchemaDescriptor.of(ProtoType.class, field1.build()));
    }

    public SingleFieldRecordHandler() {}

    @Override
    public final void encode(Object object, Object writer) throws IOException {
        // The casts fail with ClassCastException unless the object is a SingleFieldRecord and the
        // writer is a ValueWriter.
        SingleFieldRecord msg = (SingleFieldRecord) object;
        ValueWriter w = (ValueWriter) writer;
        throw null;
    }
}
