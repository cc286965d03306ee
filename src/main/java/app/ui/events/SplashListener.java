/*
 * Context-available callback that injects its SplashActivityBase once, using the activity's Hilt
 * component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.SplashActivity;

public final class SplashListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SplashActivityBase activity;

    public SplashListener(final SplashActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final SplashActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before the injector call, so if either cast fails the flag stays true and no
            // later callback retries.
            activity.injected = true;
            ((SplashInjector)activity.generatedComponent()).injectSplashActivity((SplashActivity) activity);
        }
    }
}
