/*
 * Fills each activity's injected fields, creating repositories and use cases afresh from the app
 * component's providers on every call. It also hands out the view model factory and the fragment
 * and view model component builders, all tied to the same app and retained components.
 * VIEW_MODEL_KEYS decides which view models the Hilt factory may create: getViewModelKeys turns
 * the list into a class-keyed map that the factory consults.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;

import app.data.repository.AdsLastShownRepository;
import app.data.repository.WinkBalanceCacheRepository;
import app.data.repository.WinkGatesCacheRepository;
import app.domain.usecase.CustomerTokenAuthenticator;
import app.domain.usecase.SessionDestructionUseCase;
import app.remote.LegacyWinkApiHolder;
import app.remote.VitalAuthApiHolder;
import app.repository.MixpanelRepository;
import app.repository.StationInfoRepository;
import app.repository.UserAuthSessionStore;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import smrt.media.wink.R;
import smrt.media.wink.android.activity.ForgotPwdActivity;
import smrt.media.wink.android.activity.HomeActivity;
import smrt.media.wink.android.activity.InitActivity;
import smrt.media.wink.android.activity.ScannerActivity;
import smrt.media.wink.android.activity.SplashActivity;
import smrt.media.wink.android.activity.UserLoginActivity;
import smrt.media.wink.android.activity.WINKGoActivity;
import smrt.media.wink.android.activity.WINKPlayActivity;
import smrt.media.wink.jetpack.presentation.HomeVitalActivity;

/**
 * The activity component: injects the activities' fields from the app graph, builds the fragment
 * components of the activity and the Hilt view model factory. The activities without injected
 * fields get empty injector methods.
 */
public final class ActivityComponentImpl extends ActivityEntryPoints implements ActivityComponent {
    /** The view models the Hilt factory creates, by class name; the same names key ViewModelComponent's map. */
    public static final String[] VIEW_MODEL_KEYS = {
            "smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignRedeemViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel",
            "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel",
            "smrt.media.wink.utils.scheduler.WINKGateViewModel",
    };

    /**
     * appComponent supplies the providers and the module context. retainedComponent is passed on
     * unchanged to every view model and fragment builder made here.
     */
    public final AppComponent appComponent;
    public final RetainedComponentImpl retainedComponent;
    public final Activity activity;

    /**
     * The three references are stored as given; only the activity is null-checked, and that check
     * happens in the builder.
     */
    public ActivityComponentImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    // Unscoped bindings: each call builds a new object over the app graph's providers.

    public WinkBalanceCacheRepository winkBalanceCacheRepository() {
        // Each call makes a new repository and a new LegacyWinkApiHolder over the balance cache
        // store and API the app component provides. sessionDestructionUseCase, WINKPlayActivity
        // and HomeVitalActivity each get their own repository instance, so any state they share
        // lives in the underlying store.
        return new WinkBalanceCacheRepository(appComponent.balanceCacheStore.get(),
                new LegacyWinkApiHolder(appComponent.legacyWinkApi.get()));
    }

    public SessionDestructionUseCase sessionDestructionUseCase() {
        // The arguments follow SessionDestructionUseCase's constructor order: session service,
        // ads, gates, balance, kick-out store, token store. The session service comes from
        // AppComponent.createRepositoryDeps, the same call that fills the session service fields
        // of InitActivity, UserLoginActivity and HomeVitalActivity.
        return new SessionDestructionUseCase(
                AppComponent.createRepositoryDeps(appComponent),
                new AdsLastShownRepository(appComponent.adsLastShownStore.get()),
                new WinkGatesCacheRepository(appComponent.gatesCacheStore.get()),
                winkBalanceCacheRepository(),
                appComponent.provideUserKickOutRepository(),
                appComponent.tokenStore.get());
    }

    public UserAuthSessionStore userAuthSessionStore() {
        // Wraps the Vital auth API in a new holder and adds the token store and auth repository.
        // SplashActivity receives it inside a CustomerTokenAuthenticator; ForgotPwdActivity
        // receives it directly.
        return new UserAuthSessionStore(new VitalAuthApiHolder(appComponent.vitalAuthApi.get()),
                appComponent.tokenStore.get(), appComponent.provideAuthRepository());
    }

    public MixpanelRepository mixpanelRepository() {
        // The context comes from the app component's module, not from this component's activity.
        // The StationInfoRepository wraps the Vital database's campaign state DAO and is rebuilt
        // on each call.
        return new MixpanelRepository(appComponent.module.context,
                new StationInfoRepository(appComponent.provideVitalDatabase().getCampaignStateDao()));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The factory gets its own new ViewModelComponentBuilderImpl, separate from the one
        // getViewModelComponentBuilder returns, but over the same app and retained components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponent, retainedComponent));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Every listed name maps to true. ImmutableMap's build throws on a repeated key, so
        // listing a view model twice in VIEW_MODEL_KEYS would fail here. LazyClassKeyMap then
        // presents the string names as Class keys.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(VIEW_MODEL_KEYS.length);
        for (String key : VIEW_MODEL_KEYS) {
            builder.put(key, true);
        }
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(appComponent, retainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // This component is passed along so that fragment components can reach the activity and
        // its bindings.
        return new FragmentComponentBuilderImpl(appComponent, retainedComponent, this);
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
        activity.winkUserMigrationUseCase = new CustomerTokenAuthenticator(userAuthSessionStore());
    }

    @Override
    public void inject(InitActivity activity) {
        activity.userSessionService = AppComponent.createRepositoryDeps(appComponent);
    }

    @Override
    public void inject(HomeActivity activity) {
        Context context = appComponent.module.context;
        // Opens the same private SharedPreferences file, named by R.string.preference_key, from
        // which SignOutCoroutine reads the customer and device tokens.
        activity.sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preference_key), Context.MODE_PRIVATE);
        // Each SessionDestructionUseCase creates its own IO scope, so HomeActivity's pending
        // session writes are separate from UserLoginActivity's.
        activity.sessionDestructionUseCase = sessionDestructionUseCase();
    }

    @Override
    public void inject(UserLoginActivity activity) {
        activity.userSessionService = AppComponent.createRepositoryDeps(appComponent);
        // The pendingDialog field receives a SessionDestructionUseCase built exactly as
        // HomeActivity's is.
        activity.pendingDialog = sessionDestructionUseCase();
    }

    @Override
    public void injectForgotPwdActivity(ForgotPwdActivity activity) {
        activity.resetHandler = userAuthSessionStore();
    }

    @Override
    public void injectScannerActivity(ScannerActivity activity) {
        activity.mixpanelRepository = mixpanelRepository();
    }

    @Override
    public void injectWinkPlayActivity(WINKPlayActivity activity) {
        activity.winkBalanceCacheRepository = winkBalanceCacheRepository();
    }

    @Override
    public void injectHomeVitalActivity(HomeVitalActivity activity) {
        // HomeVitalActivity receives the balance repository and the session service, but no
        // session destruction use case.
        activity.winkBalanceCacheRepository = winkBalanceCacheRepository();
        activity.userSessionMutationService = AppComponent.createRepositoryDeps(appComponent);
    }

    @Override
    public void injectWinkGoActivity(WINKGoActivity activity) {
    }

    @Override
    public void injectEditProfileActivity() {
    }

    @Override
    public void injectAssociateHomeActivity() {
    }

    @Override
    public void injectSignUpActivity() {
    }

    @Override
    public void injectAssociateRdpActivity() {
    }

    @Override
    public void injectLoginActivity() {
    }

    @Override
    public void injectOnlinePartnerActivity() {
    }

    @Override
    public void injectMainActivity() {
    }

    @Override
    public void injectPointWinkRdpActivity() {
    }

    @Override
    public void injectProfileActivity() {
    }

    @Override
    public void injectRdpByBranchCodeActivity() {
    }

    @Override
    public void injectHomeActivity() {
    }

    @Override
    public void injectEVoucherActivity() {
    }

    @Override
    public void injectMerchantAuthActivity() {
    }

    @Override
    public void injectMessageUsActivity() {
    }

    @Override
    public void injectContactUsActivity() {
    }

    @Override
    public void injectWinkActivity() {
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectSuccessfulRdpActivity() {
    }

    @Override
    public void injectSettingsActivity() {
    }

    @Override
    public void injectEVoucherVerificationActivity() {
    }

    @Override
    public void injectNetsRdpActivity() {
    }
}
