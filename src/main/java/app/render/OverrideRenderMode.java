/*
 * Three rendering modes for the override and open modifiers.
 */
package app.render;

public enum OverrideRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
