/*
 * Injects WINKGoActivity once. The first context-available callback fetches the host's generated
 * component as a WinkGoInjector and hands it the host, cast to WINKGoActivity; a host of any other
 * type fails with ClassCastException.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.WINKGoActivity;

public final class WinkGoInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final WinkGoBaseActivity host;

  public WinkGoInjectListener(WinkGoBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      host.injected = true;
      ((WinkGoInjector) host.generatedComponent())
          .injectWinkGoActivity((WINKGoActivity) host);
    }
  }
}
