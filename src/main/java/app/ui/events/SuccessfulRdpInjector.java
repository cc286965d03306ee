/*
 * Declares one no-argument method, injectSuccessfulRdpActivity, returning nothing.
 */
package app.ui.events;

public interface SuccessfulRdpInjector {
    void injectSuccessfulRdpActivity();
}
