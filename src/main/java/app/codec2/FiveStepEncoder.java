/*
 * Holds one shared encoder for FiveStepRecord values. When the class initializes, it builds a
 * chain of five TagAnnotation schema descriptors tagged 1 to 5 and registers the last one.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class FiveStepEncoder implements ObjectEncoder {
    public static final FiveStepEncoder INSTANCE = new FiveStepEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // A value that is not a FiveStepRecord, or an output that is not a ValueWriter, fails here
        // with ClassCastException.
        FiveStepRecord record = (FiveStepRecord) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Each built descriptor is passed with 2 to HashHelper.withTag to get the next builder, so
        // only the tag 5 descriptor is registered.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaBuilder builder3 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder2.build()), 2);
        builder3.tag = 3;
        SchemaBuilder builder4 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder3.build()), 2);
        builder4.tag = 4;
        SchemaBuilder builder5 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder4.build()), 2);
        builder5.tag = 5;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder5.build()));
    }
}
