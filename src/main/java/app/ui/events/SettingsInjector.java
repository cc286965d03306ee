/*
 * Declares one no-argument method, injectSettingsActivity, for a component to implement.
 */
package app.ui.events;

public interface SettingsInjector {
    void injectSettingsActivity();
}
