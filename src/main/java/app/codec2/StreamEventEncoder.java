/*
 * Holds one shared encoder for StreamEvent values. At class initialization it builds a chain of
 * six TagAnnotation schema descriptors tagged 1 to 6 and registers the last one.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class StreamEventEncoder implements ObjectEncoder {
    public static final StreamEventEncoder INSTANCE = new StreamEventEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // These casts throw ClassCastException for a value or output of any other type.
        StreamEvent event = (StreamEvent) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Each built descriptor goes with 2 into HashHelper.withTag to give the next builder. The
        // chain ends with the tag 6 descriptor, the only one registered.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaBuilder builder3 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder2.build()), 2);
        builder3.tag = 3;
        SchemaBuilder builder4 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder3.build()), 2);
        builder4.tag = 4;
        SchemaBuilder builder5 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder4.build()), 2);
        builder5.tag = 5;
        SchemaBuilder builder6 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder5.build()), 2);
        builder6.tag = 6;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder6.build()));
    }
}
