/*
 * Context-available callback that injects its HomeActivityBase once, using the activity's Hilt
 * component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.HomeActivity;

public final class HomeListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HomeActivityBase activity;

    public HomeListener(final HomeActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final HomeActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before the inject call, so if either cast fails the flag stays true and no later
            // callback retries.
            activity.injected = true;
            ((HomeInjector2)activity.generatedComponent()).inject((HomeActivity) activity);
        }
    }
}
