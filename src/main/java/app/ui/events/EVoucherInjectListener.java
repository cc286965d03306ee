package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.eVoucherActivity;

/**
 * Registered by EVoucherBaseActivity's constructor, one instance per activity.
 */
public final class EVoucherInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final EVoucherBaseActivity host;

  public EVoucherInjectListener(EVoucherBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      EVoucherInjector injector = (EVoucherInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      eVoucherActivity activity = (eVoucherActivity) host;
      injector.injectEVoucherActivity();
    }
  }
}
