/*
 * Registers a chained three-field schema for TripleEvent with SchemaRegistry when the class is
 * initialized. It offers a shared ObjectEncoder through INSTANCE, which is created first because
 * static initializers run in source order.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;
import util.HashHelper;

public final class TripleEventHandler implements ObjectEncoder {
    public static final TripleEventHandler INSTANCE = new TripleEventHandler();

    // Describes the encoded fields, tagged 1 to 3.
    static {
        // Each later builder comes from HashHelper.field applied to the descriptor of the one
        // before, so the chain ends at field 3 and only that descriptor is registered.
        SchemaBuilder field1 = new SchemaBuilder(2);
        field1.tag = 1;
        SchemaBuilder field2 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field1.build()), 2);
        field2.tag = 2;
        SchemaBuilder field3 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field2.build()), 2);
        field3.tag = 3;
        SchemaRegistry.register(SchemaDescriptor.of(ProtoType.class, field3.build()));
    }

    public TripleEventHandler() {}

    @Override
    public final void encode(Object object, Object writer) throws IOException {
        TripleEvent msg = (TripleEvent) object;
        ValueWriter w = (ValueWriter) writer;
        throw null;
    }
}
