package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.eVoucherVerificationActivity;

/**
 * Registered by EVoucherVerificationBaseActivity's constructor, one instance per activity.
 */
public final class EVoucherVerificationInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final EVoucherVerificationBaseActivity host;

  public EVoucherVerificationInjectListener(EVoucherVerificationBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      // The first call to e() creates the host's component manager.
      EVoucherVerificationInjector injector = (EVoucherVerificationInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      eVoucherVerificationActivity activity = (eVoucherVerificationActivity) host;
      injector.injectEVoucherVerificationActivity();
    }
  }
}
