/*
 * Registers a two-field schema for PairReport with SchemaRegistry when the class is initialized,
 * and offers a shared ObjectEncoder through INSTANCE. INSTANCE is created first because static
 * initializers run in source order.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;
import util.HashHelper;

public final class PairReportHandler implements ObjectEncoder {
    public static final PairReportHandler INSTANCE = new PairReportHandler();

    // Describes the encoded fields, tagged 1 and 2.
    static {
        // Field 2 is derived from the descriptor built out of field 1, so tag 1 is set before that
        // build() call.
        SchemaBuilder field1 = new SchemaBuilder(2);
        field1.tag = 1;
        SchemaBuilder field2 = HashHelper.field(SchemaDescriptor.of(ProtoType.class, field1.build()), 2);
        field2.tag = 2;
        SchemaRegistry.register(SchemaDescriptor.of(ProtoType.class, field2.build()));
    }

    public PairReportHandler() {}

    @Override
    public final void encode(Object object, Object writer) throws IOException {
        PairReport msg = (PairReport) object;
        ValueWriter w = (ValueWriter) writer;
        throw null;
    }
}
