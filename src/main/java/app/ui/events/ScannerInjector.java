/*
 * Injects a given ScannerActivity; ScannerInjectListener passes its host as the argument.
 */
package app.ui.events;

import smrt.media.wink.android.activity.ScannerActivity;

public interface ScannerInjector {
    void injectScannerActivity(ScannerActivity scannerActivity);
}
