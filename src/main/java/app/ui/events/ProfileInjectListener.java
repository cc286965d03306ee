package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.ProfileActivity;

/**
 * Registered by ProfileBaseActivity's constructor, one instance per activity.
 */
public final class ProfileInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final ProfileBaseActivity host;

  public ProfileInjectListener(ProfileBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once, when the context first becomes available.
    if (!host.injected) {
      // Set before injecting, so a repeated callback or a throwing injection never injects twice.
      host.injected = true;
      ProfileInjector injector = (ProfileInjector) host.generatedComponent();
      // Fails fast if the host is not the activity this listener injects.
      ProfileActivity activity = (ProfileActivity) host;
      injector.injectProfileActivity();
    }
  }
}
