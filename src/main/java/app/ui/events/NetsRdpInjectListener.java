package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.NETSRdpActivity;

/**
 * Registered by NetsRdpBaseActivity's constructor, one instance per activity.
 */
public final class NetsRdpInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final NetsRdpBaseActivity host;

  public NetsRdpInjectListener(NetsRdpBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      NetsRdpComponent component = (NetsRdpComponent) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      NETSRdpActivity activity = (NETSRdpActivity) host;
      component.injectNetsRdpActivity();
    }
  }
}
