/*
 * Holds one shared encoder for FourStepRecord values. At class initialization it builds a chain of
 * four TagAnnotation schema descriptors tagged 1 to 4 and registers the last one.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class FourStepEncoder implements ObjectEncoder {
    public static final FourStepEncoder INSTANCE = new FourStepEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException for a value or output of another type.
        FourStepRecord record = (FourStepRecord) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Each built descriptor goes with 2 into HashHelper.withTag to yield the next builder, so
        // register sees only the tag 4 descriptor.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaBuilder builder3 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder2.build()), 2);
        builder3.tag = 3;
        SchemaBuilder builder4 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder3.build()), 2);
        builder4.tag = 4;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder4.build()));
    }
}
