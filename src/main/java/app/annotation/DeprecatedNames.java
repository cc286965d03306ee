/*
 * Shared Name constants for five annotation argument names, each created once with
 * Name.identifier.
 */
package app.annotation;

import names.Name;

public final class DeprecatedNames {
    public static final Name MESSAGE_NAME = Name.identifier("message");
    public static final Name REPLACE_WITH_NAME = Name.identifier("replaceWith");
    public static final Name LEVEL_NAME = Name.identifier("level");
    public static final Name EXPRESSION_NAME = Name.identifier("expression");
    public static final Name IMPORTS_NAME = Name.identifier("imports");
}
