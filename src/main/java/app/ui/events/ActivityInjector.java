/*
 * Declares a single no-argument method, injectActivity, returning nothing.
 */
package app.ui.events;

public interface ActivityInjector {
    void injectActivity();
}
