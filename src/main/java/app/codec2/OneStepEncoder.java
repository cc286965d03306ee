/*
 * Holds one shared encoder for OneStepRecord values and, when the class initializes, registers one
 * TagAnnotation descriptor built with tag 1.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class OneStepEncoder implements ObjectEncoder {
    public static final OneStepEncoder INSTANCE = new OneStepEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        OneStepRecord record = (OneStepRecord) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        // Unlike the longer chains, no HashHelper.withTag step follows, so the first builder's
        // result is registered directly.
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder.build()));
    }
}
