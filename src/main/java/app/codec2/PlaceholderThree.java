package app.codec2;

/**
 * Empty final class with no fields, methods or behavior.
 */
public final class PlaceholderThree {}
