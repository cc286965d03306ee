/*
 * Holds one shared encoder for TwoStepRecord values. At class initialization it builds a two-step
 * chain of TagAnnotation descriptors, tags 1 and 2, and registers the second.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class TwoStepEncoder implements ObjectEncoder {
    public static final TwoStepEncoder INSTANCE = new TwoStepEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException when the value or output has another type.
        TwoStepRecord record = (TwoStepRecord) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // The tag 1 descriptor goes with 2 into HashHelper.withTag to make the tag 2 builder, the
        // only one registered.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder2.build()));
    }
}
