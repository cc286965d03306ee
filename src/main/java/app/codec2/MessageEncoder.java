/*
 * Holds one shared encoder for Message values. When the class initializes, it builds a chain of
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

public final class MessageEncoder implements ObjectEncoder {
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // These casts reject a value or output of the wrong type with ClassCastException.
        Message message = (Message) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Each step passes the last built descriptor with 2 to HashHelper.withTag to get the next
        // builder, then sets that builder's tag. Only the tag 6 descriptor reaches SchemaRegistry.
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
