/*
 * Enumerates how long an annotation is retained, from runtime down to source.
 */
package app.annotation;

public enum AnnotationRetention {
    RUNTIME,
    BINARY,
    SOURCE
}
