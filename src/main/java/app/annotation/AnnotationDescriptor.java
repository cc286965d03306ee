/*
 * Describes one annotation: qualified name, type, source element, and its argument constants keyed
 * by parameter name.
 */
package app.annotation;

import java.util.Map;

import constants.ConstantValue;
import names.FqName;
import names.Name;
import source.SourceElement;
import types.KotlinType;

public interface AnnotationDescriptor {
    Map<Name, ConstantValue<?>> getAllValueArguments();

    FqName getFqName();

    KotlinType getType();

    SourceElement getSource();
}
