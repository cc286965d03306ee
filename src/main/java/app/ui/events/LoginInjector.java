/*
 * Declares one no-argument method, injectLoginActivity, for a component to implement.
 */
package app.ui.events;

public interface LoginInjector {
    void injectLoginActivity();
}
