/*
 * Declares the no-argument call RdpByBranchCodeInjectListener makes to inject
 * RdpByBranchCodeActivity.
 */
package app.ui.events;

public interface RdpByBranchCodeInjector {
    void injectRdpByBranchCodeActivity();
}
