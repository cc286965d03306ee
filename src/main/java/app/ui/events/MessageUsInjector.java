/*
 * Declares the one no-argument injection hook for the message-us screen.
 */
package app.ui.events;

public interface MessageUsInjector {
    void injectMessageUsActivity();
}
