/*
 * Context-available callback that injects its EditProfileActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.EditProfileActivity;

public final class EditProfileListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final EditProfileActivityBase activity;

    public EditProfileListener(final EditProfileActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final EditProfileActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback tries
            // again.
            activity.injected = true;
            // Throws ClassCastException unless the component implements EditProfileInjector.
            final EditProfileInjector injector = (EditProfileInjector) activity.generatedComponent();
            final EditProfileActivity editProfileActivity = (EditProfileActivity) activity;
            injector.injectEditProfileActivity();
        }
    }
}
