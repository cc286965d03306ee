/*
 * Declares the no-argument call ProfileInjectListener makes to inject ProfileActivity.
 */
package app.ui.events;

public interface ProfileInjector {
    void injectProfileActivity();
}
