/*
 * Context-available callback that injects its ContactUsActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.ContactUsActivity;

public final class ContactUsListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ContactUsActivityBase activity;

    public ContactUsListener(final ContactUsActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final ContactUsActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback
            // retries.
            activity.injected = true;
            // Throws ClassCastException unless the component implements ContactUsInjector.
            final ContactUsInjector injector = (ContactUsInjector) activity.generatedComponent();
            final ContactUsActivity contactUsActivity = (ContactUsActivity) activity;
            injector.injectContactUsActivity();
        }
    }
}
