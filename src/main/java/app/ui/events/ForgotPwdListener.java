/*
 * Context-available callback that injects its ForgotPwdActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.ForgotPwdActivity;

public final class ForgotPwdListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ForgotPwdActivityBase activity;

    public ForgotPwdListener(final ForgotPwdActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final ForgotPwdActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before the injector call, so if either cast fails the flag stays true and no
            // later callback retries.
            activity.injected = true;
            ((ForgotPwdInjector)activity.generatedComponent()).injectForgotPwdActivity((ForgotPwdActivity) activity);
        }
    }
}
