package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.RdpByBranchCodeActivity;

/**
 * Registered by RdpByBranchCodeBaseActivity's constructor, one instance per activity.
 */
public final class RdpByBranchCodeInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final RdpByBranchCodeBaseActivity host;

  public RdpByBranchCodeInjectListener(RdpByBranchCodeBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      // The first call to e() creates the host's component manager.
      RdpByBranchCodeInjector injector = (RdpByBranchCodeInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      RdpByBranchCodeActivity activity = (RdpByBranchCodeActivity) host;
      injector.injectRdpByBranchCodeActivity();
    }
  }
}
