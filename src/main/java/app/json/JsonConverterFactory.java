/*
 * Gives Retrofit Moshi-backed converters for both directions: responseBodyConverter turns response
 * bodies into objects through JsonResponseConverter, and a turns objects into request bodies
 * through JsonRequestBodyConverter. Both build the adapter the same way, passing only the
 * annotations Moshi treats as JSON qualifiers, then optionally wrapping it according to the three
 * flags.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON converter.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public final Moshi moshi;
    /**
     * The three flags are set false by the only constructor; when true, each one wraps the adapter
     * in the matching Moshi variant.
     */
    public final boolean lenient;
    public final boolean failOnUnknown;
    public final boolean serializeNulls;

    /**
     * Konstruktor.
     *
     * @param moshi {@link Moshi}
     */
    public JsonConverterFactory(Moshi moshi) {
        this.moshi = moshi;
        lenient = false;
        failOnUnknown = false;
        serializeNulls = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only qualifier annotations are passed to Moshi, so other Retrofit annotations on the
        // method do not change which adapter is chosen.
        Set<? extends Annotation> qualifiers = jsonQualifiers(annotations);
        JsonAdapter<Object> responseAdapter = moshi.adapter(type, qualifiers, null);
        if (lenient) responseAdapter = responseAdapter.lenient();
        if (failOnUnknown) responseAdapter = responseAdapter.failOnUnknown();
        if (serializeNulls) responseAdapter = responseAdapter.serializeNulls();
        return new JsonResponseConverter<>(responseAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Converter a(Type type, Annotation[] annotations) {
        // Same adapter setup as the response path, so a type reads and writes with the same
        // qualifiers.
        Set<? extends Annotation> qualifiers = jsonQualifiers(annotations);
        JsonAdapter<Object> adapter = moshi.adapter(type, qualifiers, null);
        if (lenient) adapter = adapter.lenient();
        if (failOnUnknown) adapter = adapter.failOnUnknown();
        if (serializeNulls) adapter = adapter.serializeNulls();
        return new JsonRequestBodyConverter<>(adapter);
    }

    /**
     * Poišče in vrne {@linkplain Set množico} anotacij, ki so označene z {@link JsonQualifier}.
     *
     * @param annotations An array of annotations.
     *
     * @return {@linkplain Set Množica} najdenih anotacij.
     */
    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        // For annotations A and B where only A's type is marked JsonQualifier, the result is an
        // unmodifiable set holding A; with no matches the shared empty set is returned without
        // allocating.
        return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
    }

}
