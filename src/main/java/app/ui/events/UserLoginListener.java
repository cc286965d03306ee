/*
 * Context-available callback that injects its UserLoginActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.UserLoginActivity;

public final class UserLoginListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final UserLoginActivityBase activity;

    public UserLoginListener(final UserLoginActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final UserLoginActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before the inject call, so if either cast fails the flag stays true and no later
            // callback retries.
            activity.injected = true;
            ((UserLoginInjector)activity.generatedComponent()).inject((UserLoginActivity) activity);
        }
    }
}
