/*
 * Context-available callback that injects its MessageUsActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.MessageUsActivity;

public final class MessageUsListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MessageUsActivityBase activity;

    public MessageUsListener(final MessageUsActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final MessageUsActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback
            // retries.
            activity.injected = true;
            // Throws ClassCastException unless the component implements MessageUsInjector.
            final MessageUsInjector injector = (MessageUsInjector) activity.generatedComponent();
            final MessageUsActivity messageUsActivity = (MessageUsActivity) activity;
            injector.injectMessageUsActivity();
        }
    }
}
