/*
 * Context-available callback that injects its SignUpActivityBase once, using the activity's Hilt
 * component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.SignUpActivity;

public final class SignUpListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SignUpActivityBase activity;

    public SignUpListener(final SignUpActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final SignUpActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback
            // retries.
            activity.injected = true;
            // Throws ClassCastException unless the component implements SignUpInjector.
            final SignUpInjector injector = (SignUpInjector) activity.generatedComponent();
            final SignUpActivity signUpActivity = (SignUpActivity) activity;
            injector.injectSignUpActivity();
        }
    }
}
