/*
 * Builds a chained schema of seven tagged fields for SevenFieldRecord and registers it with
 * SchemaRegistry during class initialization. It also serves as a shared ObjectEncoder through
 * INSTANCE. The JVM runs the static block once per loaded class, after INSTANCE has been assigned.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;
import util.HashHelper;

public final class SevenFieldRecordHandler implements ObjectEncoder {
    public static final SevenFieldRecordHandler INSTANCE = new SevenFieldRecordHandler();

    // Describes the encoded fields, tagged 1 to 7.
    static {
        // Each later builder comes from HashHelper.field applied to the descriptor of the one
        // before. Tags are set in order 1 to 7, each before its builder's build() is called, and
        // only the descriptor of field 7 is registered.
        SchemaBuilder field1 = new SchemaBuilder(2);
        field1.tag = 1;
        SchemaBuilder field2 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field1.build()), 2);
        field2.tag = 2;
        SchemaBuilder field3 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field2.build()), 2);
        field3.tag = 3;
        SchemaBuilder field4 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field3.build()), 2);
        field4.tag = 4;
        SchemaBuilder field5 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field4.build()), 2);
        field5.tag = 5;
        SchemaBuilder field6 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field5.build()), 2);
        field6.tag = 6;
        SchemaBuilder field7 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field6.build()), 2);
        field7.tag = 7;
        SchemaRegistry.register(SchemaDescriptor.of(ProtoType.class, field7.build()));
    }

    public SevenFieldRecordHandler() {}

    @Override
    public final void encode(Object object, Object writer) throws IOException {
        // The casts fail with ClassCastException unless the object is a SevenFieldRecord and the
        // writer is a ValueWriter.
        SevenFieldRecord msg = (SevenFieldRecord) object;
        ValueWriter w = (ValueWriter) writer;
        throw null;
    }
}
