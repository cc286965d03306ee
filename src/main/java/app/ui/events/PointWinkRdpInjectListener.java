package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.PointWINKRdpActivity;

/**
 * Registered by PointWinkRdpBaseActivity's constructor, one instance per activity.
 */
public final class PointWinkRdpInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final PointWinkRdpBaseActivity host;

  public PointWinkRdpInjectListener(PointWinkRdpBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      PointWinkRdpInjector injector = (PointWinkRdpInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      PointWINKRdpActivity activity = (PointWINKRdpActivity) host;
      injector.injectPointWinkRdpActivity();
    }
  }
}
