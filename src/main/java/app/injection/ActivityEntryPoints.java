/*
 * Gathers Hilt's activity-level entry point interfaces, the generated-component marker and the
 * app's UI event interfaces (mostly injectors, plus one injector from the jetpack presentation
 * package) into one abstract type. A concrete subclass must implement every method these
 * interfaces declare. An object of that subclass can then be cast to whichever of them the caller
 * needs. The class adds no state or behaviour of its own.
 */
package app.injection;

import app.ui.events.EditProfileInjector;
import app.ui.events.ContactUsInjector;
import app.ui.events.ForgotPwdInjector;
import app.ui.events.HomeInjector;
import app.ui.events.HomeInjector2;
import app.ui.events.InitInjector;
import app.ui.events.EVoucherInjector;
import app.ui.events.EVoucherVerificationInjector;
import app.ui.events.LoginInjector;
import app.ui.events.MainInjector;
import app.ui.events.NetsRdpComponent;
import app.ui.events.MerchantAuthInjector;
import app.ui.events.MessageUsInjector;
import app.ui.events.OnlinePartnerInjector;
import app.ui.events.PointWinkRdpInjector;
import app.ui.events.ProfileInjector;
import app.ui.events.RdpByBranchCodeInjector;
import app.ui.events.ScannerInjector;
import app.ui.events.SettingsInjector;
import app.ui.events.SignUpInjector;
import app.ui.events.SplashInjector;
import app.ui.events.SuccessfulRdpInjector;
import app.ui.events.UserLoginInjector;
import app.ui.events.WinkEvoucherRdpInjector;
import app.ui.events.WinkGoInjector;
import app.ui.events.WinkInjector;
import app.ui.events.WinkPlayInjector;

import smrt.media.wink.jetpack.presentation.HomeVitalInjector;

/**
 * Because it is abstract it cannot be instantiated directly; adding or removing an interface here
 * changes what every concrete subclass must implement.
 */
public abstract class ActivityEntryPoints
        implements
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,

        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,

        EditProfileInjector,
        SignUpInjector,
        LoginInjector,
        OnlinePartnerInjector,
        MainInjector,
        PointWinkRdpInjector,
        ProfileInjector,
        RdpByBranchCodeInjector,
        WinkGoInjector,
        ForgotPwdInjector,
        ScannerInjector,
        WinkPlayInjector,
        HomeInjector,
        EVoucherInjector,
        SplashInjector,
        HomeInjector2,
        InitInjector,
        MerchantAuthInjector,
        MessageUsInjector,
        ContactUsInjector,
        UserLoginInjector,
        WinkInjector,
        WinkEvoucherRdpInjector,
        SuccessfulRdpInjector,
        SettingsInjector,

        EVoucherVerificationInjector,
        NetsRdpComponent,

        HomeVitalInjector
{
    /**
     * Subclasses chain to this empty constructor; nothing is initialised here.
     */
    public ActivityEntryPoints() {}
}
