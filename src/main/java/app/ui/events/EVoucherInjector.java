/*
 * Declares the no-argument call EVoucherInjectListener makes to inject eVoucherActivity.
 */
package app.ui.events;

public interface EVoucherInjector {
    void injectEVoucherActivity();
}
