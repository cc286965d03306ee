/*
 * Declares the one injection hook the component offers for the contact-us screen.
 */
package app.ui.events;

public interface ContactUsInjector {
    void injectContactUsActivity();
}
