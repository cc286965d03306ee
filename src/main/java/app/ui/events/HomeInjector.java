/*
 * Declares one no-argument method, injectHomeActivity, for a component to implement.
 */
package app.ui.events;

public interface HomeInjector {
    void injectHomeActivity();
}
