/*
 * Injects WINKPlayActivity once. The first context-available callback fetches the host's generated
 * component as a WinkPlayInjector and hands it the host, cast to WINKPlayActivity; a host of any
 * other type fails with ClassCastException.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.WINKPlayActivity;

public final class WinkPlayInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final WinkPlayBaseActivity host;

  public WinkPlayInjectListener(WinkPlayBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      host.injected = true;
      ((WinkPlayInjector) host.generatedComponent())
          .injectWinkPlayActivity((WINKPlayActivity) host);
    }
  }
}
