/*
 * Context-available callback that injects its WinkEvoucherRdpActivityBase once, using the
 * activity's Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.WINKEvoucherRdpActivity;

public final class WinkEvoucherRdpListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final WinkEvoucherRdpActivityBase activity;

    public WinkEvoucherRdpListener(final WinkEvoucherRdpActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final WinkEvoucherRdpActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback tries
            // again.
            activity.injected = true;
            // Throws ClassCastException unless the component implements WinkEvoucherRdpInjector.
            final WinkEvoucherRdpInjector injector = (WinkEvoucherRdpInjector) activity.generatedComponent();
            final WINKEvoucherRdpActivity evoucherRdpActivity = (WINKEvoucherRdpActivity) activity;
            injector.inject();
        }
    }
}
