package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.RdpByBranchCodeActivity;

/**
 * Registered by RdpByBranchCodeBaseActivity's constructor, one instance per activity.
 */
public final class RdpByBranchCodeInjectListener implements u.b_2 {
  public final RdpByBranchCodeBaseActivity host;

  public RdpByBranchCodeInjectListener(RdpByBranchCodeBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void a(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      // The first call to e() creates the host's component manager.
      RdpByBranchCodeInjector injector = (RdpByBranchCodeInjector) host.e();
      // Fails fast if the host is not the activity this listener injects.
      RdpByBranchCodeActivity activity = (RdpByBranchCodeActivity) host;
      injector.injectRdpByBranchCodeActivity();
    }
  }
}
