/*
 * Holds one shared encoder for Summary values. At class initialization it builds a three-step
 * chain of TagAnnotation descriptors tagged 1 to 3 and registers the last one.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class SummaryEncoder implements ObjectEncoder {
    public static final SummaryEncoder INSTANCE = new SummaryEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        Summary summary = (Summary) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Tags 1 and 2 each feed HashHelper.withTag with 2 to make the next builder, so only the
        // tag 3 descriptor reaches SchemaRegistry.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaBuilder builder3 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder2.build()), 2);
        builder3.tag = 3;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder3.build()));
    }
}
