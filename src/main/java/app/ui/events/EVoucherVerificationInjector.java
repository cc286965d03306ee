/*
 * Declares the no-argument call EVoucherVerificationInjectListener makes to inject its activity.
 */
package app.ui.events;

public interface EVoucherVerificationInjector {
    void injectEVoucherVerificationActivity();
}
