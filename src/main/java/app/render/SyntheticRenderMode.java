/*
 * Chooses whether rendering includes all members, only non-synthesized ones, or none.
 */
package app.render;

public enum SyntheticRenderMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
