/*
 * Declares one no-argument method, injectMainActivity, for a component to implement.
 */
package app.ui.events;

public interface MainInjector {
    void injectMainActivity();
}
