/*
 * Fills the injectable fields of each fragment type from its parent components. The session
 * destruction use case and the balance cache repository come from the activity component. The
 * gates database, user session service and profile repository come from the application component.
 * The four parent references are set once in the constructor and only read afterwards. The Hilt
 * view model factory is delegated to the activity component.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import app.wink.ui.ContactUsFragment;
import app.wink.ui.EVoucherFragment;
import app.wink.ui.EVoucherVerificationFragment;
import app.wink.ui.EditProfileFragment;
import app.wink.ui.EvoucherRedeemFragment;
import app.wink.ui.HomeFragment;
import app.wink.ui.MerchantAuthFragment;
import app.wink.ui.NetsRedemptionFragment;
import app.wink.ui.NetsRedemptionFragment2;
import app.wink.ui.PointWinkRedemptionFragment;
import app.wink.ui.ProfileFragment;
import app.wink.ui.RdpBranchCodeFragment;
import app.wink.ui.SignUpStepThreeFragment;
import app.wink.ui.WinkGoFragment;
import app.wink.ui.WinkRedemptionFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment component: injects the rewards fragments' fields, built by the activity component
 * of the hosting activity (its unscoped bindings build the objects).
 */
public final class FragmentComponentImpl extends ServiceEntryPoints implements FragmentComponent {
    public final AppComponent appComponent;
    public final RetainedComponentImpl retainedComponent;
    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent, Fragment fragment) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Returns the hosting activity's factory, so view models requested from the fragment go
        // through the same bindings as the activity's.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectFragment(HomeFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
        // The gates database is read through the application component's provider field, unlike
        // the other values here, which come from method calls.
        fragment.gatesDatabase = appComponent.gatesDatabase.get();
    }

    @Override
    public void accept(WinkGoFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
        // Gets the same pair as WinkRedemptionFragment and EvoucherRedeemFragment: the use case
        // and the balance cache repository, both from the activity component.
        fragment.winkBalanceCacheRepository = activityComponent.winkBalanceCacheRepository();
    }

    /**
     * ContactUsFragment has nothing to inject, so this leaves the fragment unchanged.
     */
    @Override
    public void injectMembers(ContactUsFragment fragment) {
    }

    @Override
    public void inject(EVoucherFragment fragment) {
        // EVoucherFragment receives the use case through its setter instead of a direct field
        // assignment.
        fragment.setSessionDestructionUseCase(activityComponent.sessionDestructionUseCase());
    }

    @Override
    public void inject(EVoucherVerificationFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(EditProfileFragment fragment) {
        // The user session service comes from the static createRepositoryDeps helper on the
        // application component, so each injection receives whatever that helper returns for this
        // component.
        fragment.userSessionService = AppComponent.createRepositoryDeps(appComponent);
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
        // The profile repository comes from provideWinkRepository on the application component;
        // ProfileFragment gets the same source through a setter.
        fragment.userProfileRepository = appComponent.provideWinkRepository();
    }

    @Override
    public void inject(EvoucherRedeemFragment fragment) {
        fragment.winkBalanceCacheRepository = activityComponent.winkBalanceCacheRepository();
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(MerchantAuthFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(NetsRedemptionFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(NetsRedemptionFragment2 fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(PointWinkRedemptionFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(ProfileFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
        fragment.setUserProfileRepository(appComponent.provideWinkRepository());
    }

    @Override
    public void inject(RdpBranchCodeFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(SignUpStepThreeFragment fragment) {
        // Gets the same session service source as EditProfileFragment, but no profile repository.
        fragment.userSessionService = AppComponent.createRepositoryDeps(appComponent);
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
    }

    @Override
    public void inject(WinkRedemptionFragment fragment) {
        fragment.sessionDestructionUseCase = activityComponent.sessionDestructionUseCase();
        fragment.winkBalanceCacheRepository = activityComponent.winkBalanceCacheRepository();
    }
}
