/*
 * Declares one no-argument method, injectMerchantAuthActivity, returning nothing.
 */
package app.ui.events;

public interface MerchantAuthInjector {
    void injectMerchantAuthActivity();
}
