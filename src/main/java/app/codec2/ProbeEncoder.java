/*
 * Holds one shared encoder for Probe values. At class initialization it builds a two-step chain of
 * TagAnnotation descriptors, tags 1 and 2, and registers the second.
 */
package app.codec2;

import app.analytics.SchemaDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueWriter;
import helper.HashHelper;
import java.io.IOException;
import registry.SchemaRegistry;
import schema.SchemaBuilder;

public final class ProbeEncoder implements ObjectEncoder {
    public static final ProbeEncoder INSTANCE = new ProbeEncoder();

    @Override
    public final void encode(Object value, Object output) throws IOException {
        Probe probe = (Probe) value;
        ValueWriter writer = (ValueWriter) output;

        throw null;
    }

    static {
        SchemaBuilder builder = new SchemaBuilder(2);
        builder.tag = 1;
        // The tag 1 descriptor is passed with 2 to HashHelper.withTag to produce the builder for
        // tag 2, which is the one registered.
        SchemaBuilder builder2 = HashHelper.withTag(SchemaDescriptor.of(TagAnnotation.class, builder.build()), 2);
        builder2.tag = 2;
        SchemaRegistry.register(SchemaDescriptor.of(TagAnnotation.class, builder2.build()));
    }
}
