/*
 * Holds one shared encoder for SevenStepRecord values. When the class initializes, it builds a
 * chain of seven TagAnnotation schema descriptors tagged 1 to 7 and registers only the last.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class SevenStepEncoder implements ObjectEncoder {
    public static final SevenStepEncoder INSTANCE = new SevenStepEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // A value or output of another type throws ClassCastException at these casts.
        SevenStepRecord record = (SevenStepRecord) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // The pattern repeats below. The last built descriptor, wrapped with TagAnnotation, goes
        // with 2 into HashHelper.withTag to give the next builder, whose tag is then set one
        // higher.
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
        // Tag 7 is the final step. Adding a field means inserting one more withTag step before
        // register.
        builder7.tag = 7;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder7.build()));
    }
}
