package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.AssociateHomeActivity;

/**
 * Registered by AssociateHomeBaseActivity's constructor, one instance per activity.
 */
public final class AssociateHomeInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AssociateHomeBaseActivity host;

  public AssociateHomeInjectListener(AssociateHomeBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      EditProfileInjector injector = (EditProfileInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      AssociateHomeActivity activity = (AssociateHomeActivity) host;
      injector.injectAssociateHomeActivity();
    }
  }
}
