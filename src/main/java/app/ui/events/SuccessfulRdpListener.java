/*
 * Context-available callback that injects its SuccessfulRdpActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.SuccessfulRdpActivity;

public final class SuccessfulRdpListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SuccessfulRdpActivityBase activity;

    public SuccessfulRdpListener(final SuccessfulRdpActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final SuccessfulRdpActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure in either cast below leaves it true and no later
            // callback retries.
            activity.injected = true;
            // Throws ClassCastException unless the component implements SuccessfulRdpInjector.
            final SuccessfulRdpInjector injector = (SuccessfulRdpInjector) activity.generatedComponent();
            final SuccessfulRdpActivity successfulRdpActivity = (SuccessfulRdpActivity) activity;
            injector.injectSuccessfulRdpActivity();
        }
    }
}
