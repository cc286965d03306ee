/*
 * Context-available callback that injects its InitActivityBase once, using the activity's Hilt
 * component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.InitActivity;

public final class InitListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InitActivityBase activity;

    public InitListener(final InitActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final InitActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before the inject call, so if either cast fails the flag stays true and no later
            // callback retries.
            activity.injected = true;
            ((InitInjector)activity.generatedComponent()).inject((InitActivity) activity);
        }
    }
}
