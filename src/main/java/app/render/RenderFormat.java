/*
 * Selects among pretty, debug and no formatting for rendered output.
 */
package app.render;

public enum RenderFormat {
    PRETTY,
    DEBUG,
    NONE
}
