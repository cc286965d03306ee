/*
 * Declares the no-argument call OnlinePartnerInjectListener makes to inject OnlinePartnerActivity.
 */
package app.ui.events;

public interface OnlinePartnerInjector {
    void injectOnlinePartnerActivity();
}
