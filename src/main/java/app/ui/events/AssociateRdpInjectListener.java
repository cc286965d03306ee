package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.AssociateRdpActivity;

/**
 * Registered by AssociateRdpBaseActivity's constructor, one instance per activity.
 */
public final class AssociateRdpInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AssociateRdpBaseActivity host;

  public AssociateRdpInjectListener(AssociateRdpBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      SignUpInjector injector = (SignUpInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      AssociateRdpActivity activity = (AssociateRdpActivity) host;
      injector.injectAssociateRdpActivity();
    }
  }
}
