/*
 * Annotations backed by a list of descriptors. Emptiness checks, iteration and printing delegate
 * to the list, while lookups by qualified name go through the Annotations.Defaults helpers.
 */
package app.annotation;

import java.util.Iterator;
import java.util.List;

import names.FqName;

public final class AnnotationList implements Annotations {
    public final List<AnnotationDescriptor> annotations;

    public AnnotationList(List<? extends AnnotationDescriptor> list) {
        // Keeps the given list itself instead of a copy, so later changes to that list show
        // through this object.
        this.annotations = (List<AnnotationDescriptor>) list;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        return Annotations.Defaults.findAnnotation(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        return this.annotations.isEmpty();
    }

    @Override
    public final Iterator<AnnotationDescriptor> iterator() {
        return this.annotations.iterator();
    }

    @Override
    public final String toString() {
        return this.annotations.toString();
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return Annotations.Defaults.hasAnnotation(this, fqName);
    }
}
