package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.OnlinePartnerActivity;

/**
 * Registered by OnlinePartnerBaseActivity's constructor, one instance per activity.
 */
public final class OnlinePartnerInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final OnlinePartnerBaseActivity host;

  public OnlinePartnerInjectListener(OnlinePartnerBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      OnlinePartnerInjector injector = (OnlinePartnerInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      OnlinePartnerActivity activity = (OnlinePartnerActivity) host;
      injector.injectOnlinePartnerActivity();
    }
  }
}
