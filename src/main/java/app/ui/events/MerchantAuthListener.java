/*
 * Context-available callback that injects its MerchantAuthActivityBase once, using the activity's
 * Hilt component and its injected flag.
 */
package app.ui.events;

import android.content.Context;

import smrt.media.wink.android.activity.MerchantAuthActivity;

public final class MerchantAuthListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MerchantAuthActivityBase activity;

    public MerchantAuthListener(final MerchantAuthActivityBase activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(final Context context) {
        final MerchantAuthActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so a failure below leaves it true and no later callback tries
            // again.
            activity.injected = true;
            // Throws ClassCastException unless the component implements MerchantAuthInjector.
            final MerchantAuthInjector injector = (MerchantAuthInjector) activity.generatedComponent();
            final MerchantAuthActivity merchantAuthActivity = (MerchantAuthActivity) activity;
            injector.injectMerchantAuthActivity();
        }
    }
}
