/*
 * A single-method contract: implementers supply injectNetsRdpActivity, which takes no arguments
 * and returns nothing.
 */
package app.ui.events;

public interface NetsRdpComponent {
    void injectNetsRdpActivity();
}
