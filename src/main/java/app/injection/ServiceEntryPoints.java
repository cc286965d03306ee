/*
 * Abstract type that joins Hilt's fragment-level view model entry point with the app's
 * fragment-side interfaces: a component owner, a fragment listener, a general FragmentInjector and
 * one injector per fragment screen. It holds no code. A concrete subclass has to implement every
 * method these interfaces declare, and code holding the component casts it to the interface it
 * needs.
 */
package app.injection;

import app.wink.ui.ComponentOwner;
import app.wink.ui.FragmentInjector;
import app.wink.ui.EVoucherFragmentInjector;
import app.wink.ui.EVoucherVerificationFragmentInjector;
import app.wink.ui.EditProfileFragmentInjector;
import app.wink.ui.EvoucherRedeemFragmentInjector;
import app.wink.ui.MerchantAuthFragmentInjector;
import app.wink.ui.NetsRedemptionFragmentInjector;
import app.wink.ui.NetsRedemptionFragment2Injector;
import app.wink.ui.PointWinkRedemptionFragmentInjector;
import app.wink.ui.ProfileFragmentInjector;
import app.wink.ui.RdpBranchCodeFragmentInjector;
import app.wink.ui.SignUpStepThreeFragmentInjector;
import app.wink.ui.WinkRedemptionFragmentInjector;
import app.wink.ui.FragmentListener;

public abstract class ServiceEntryPoints implements dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,

        ComponentOwner,

        FragmentListener,

    FragmentInjector,
    EVoucherFragmentInjector,
    EVoucherVerificationFragmentInjector,
    EditProfileFragmentInjector,
    ProfileFragmentInjector,
    EvoucherRedeemFragmentInjector,
    MerchantAuthFragmentInjector,
    NetsRedemptionFragmentInjector,
    NetsRedemptionFragment2Injector,
    PointWinkRedemptionFragmentInjector,
    RdpBranchCodeFragmentInjector,
    SignUpStepThreeFragmentInjector,
    WinkRedemptionFragmentInjector
{
}
