/*
 * Injects ScannerActivity once. The first context-available callback fetches the host's generated
 * component as a ScannerInjector and hands it the host, cast to ScannerActivity; a host of any
 * other type fails with ClassCastException.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.ScannerActivity;

public final class ScannerInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final ScannerBaseActivity host;

  public ScannerInjectListener(ScannerBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      host.injected = true;
      ((ScannerInjector) host.generatedComponent())
          .injectScannerActivity((ScannerActivity) host);
    }
  }
}
