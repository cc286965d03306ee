/*
 * Declares one no-argument method, inject, returning nothing.
 */
package app.ui.events;

public interface WinkEvoucherRdpInjector {
    void inject();
}
