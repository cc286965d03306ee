/*
 * Holds one shared encoder whose input is cast to IdentityKey. At class initialization it builds a
 * chain of eight TagAnnotation schema descriptors tagged 1 to 8 and registers only the last.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class SpanEncoder implements ObjectEncoder {
    public static final SpanEncoder INSTANCE = new SpanEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // An input that is not an IdentityKey, or an output that is not a ValueWriter, throws
        // ClassCastException here.
        IdentityKey finalDecorator = (IdentityKey) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // Each step wraps the last built descriptor in TagAnnotation, passes it with 2 to
        // HashHelper.withTag to get the next builder, and sets that builder's tag one higher.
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
        SchemaBuilder builder7 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder6.build()), 2);
        builder7.tag = 7;
        SchemaBuilder builder8 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder7.build()), 2);
        builder8.tag = 8;
        // Only this tag 8 descriptor goes to SchemaRegistry; the earlier ones serve only as inputs
        // to the chain.
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder8.build()));
    }
}
