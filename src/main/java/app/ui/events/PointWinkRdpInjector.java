/*
 * Declares the no-argument call PointWinkRdpInjectListener makes to inject PointWINKRdpActivity.
 */
package app.ui.events;

public interface PointWinkRdpInjector {
    void injectPointWinkRdpActivity();
}
