/*
 * Context-available callback that injects its WinkActivityBase once, using the activity's Hilt
 * component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.WINKActivity;

public final class WinkListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final WinkActivityBase activity;

    public WinkListener(final WinkActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final WinkActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback
            // retries.
            activity.injected = true;
            // Throws ClassCastException unless the component implements WinkInjector.
            final WinkInjector injector = (WinkInjector) activity.generatedComponent();
            final WINKActivity winkActivity = (WINKActivity) activity;
            injector.injectWinkActivity();
        }
    }
}
