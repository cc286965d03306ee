/*
 * Declares one no-argument method, injectWinkActivity, returning nothing.
 */
package app.ui.events;

public interface WinkInjector {
    void injectWinkActivity();
}
