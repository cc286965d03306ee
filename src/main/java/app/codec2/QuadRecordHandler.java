/*
 * Registers a chained four-field schema for QuadRecord with SchemaRegistry during class
 * initialization. It also serves as a shared ObjectEncoder through INSTANCE, which is created
 * before the static block runs.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;
import util.HashHelper;

public final class QuadRecordHandler implements ObjectEncoder {
    public static final QuadRecordHandler INSTANCE = new QuadRecordHandler();

    // Describes the encoded fields, tagged 1 to 4.
    static {
        // Each later builder comes from HashHelper.field applied to the descriptor of the one
        // before, so tags 1 to 4 are set in order and only the last descriptor is registered.
        SchemaBuilder field1 = new SchemaBuilder(2);
        field1.tag = 1;
        SchemaBuilder field2 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field1.build()), 2);
        field2.tag = 2;
        SchemaBuilder field3 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field2.build()), 2);
        field3.tag = 3;
        SchemaBuilder field4 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field3.build()), 2);
        field4.tag = 4;
        SchemaRegistry.register(SchemaDescriptor.of(ProtoType.class, field4.build()));
    }

    public QuadRecordHandler() {}

    @Override
    public final void encode(Object object, Object out) throws IOException {
        // The casts fail with ClassCastException unless the object is a QuadRecord and the output
        // is a ValueWriter.
        QuadRecord msg = (QuadRecord) object;
        ValueWriter w = (ValueWriter) out;
        throw null;
    }
}
