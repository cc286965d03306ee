package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.SuccessfulRdpActivity;

public final class SuccessfulRdpListener implements u.b_2 {
    public final SuccessfulRdpActivityBase activity;

    public SuccessfulRdpListener(final SuccessfulRdpActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void a(final Context context) {
        final SuccessfulRdpActivityBase activity = this.activity;
        // Set before injection so repeated or nested callbacks do nothing; an injection that
        // throws is not retried.
        if (!activity.injected) {
            activity.injected = true;
            final SuccessfulRdpInjector injector = (SuccessfulRdpInjector) activity.e();
            // Throws ClassCastException unless this base is a SuccessfulRdpActivity.
            final SuccessfulRdpActivity successfulRdpActivity = (SuccessfulRdpActivity) activity;
            injector.injectSuccessfulRdpActivity();
        }
    }
}
