/*
 * Builds the app's Jetpack view models on demand for Hilt's view model factory. The constructor
 * creates one SwitchingProvider per view model with ids 0 to 22, and getHiltViewModelMap exposes
 * those providers keyed by fully-qualified class name. Calling get() on a provider runs the switch
 * branch for its id and constructs a fresh view model. Dependencies come from the shared
 * AppComponent, through its Provider fields and provide methods, and from the SavedStateHandle
 * given at construction. Helpers such as createSessionManager and createRouteRepository assemble
 * repositories and use cases, and every object they create with new is fresh on each call; DAOs
 * and the Context are null-checked with Dagger's Preconditions before use.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;

import androidx.lifecycle.SavedStateHandle;

import app.dao.ArrayListDao;
import app.dao.IntelligentRecentSearchDao;
import app.dao.LocalityMapStationExitDao;
import app.dao.RoutesSearchDao;
import app.dao.StationExitsNearbyPlaceDao;
import app.data.repository.AdsLastShownRepository;
import app.data.repository.PermissionRequestsHistoryStore;
import app.data.repository.UserReviewSessionStore;
import app.data.repository.WinkBalanceCacheRepository;
import app.data.repository.WinkGatesCacheRepository;
import app.domain.usecase.CurrentLocationUseCase;
import app.domain.usecase.GooglePlacesUseCase;
import app.domain.usecase.PlaceSearchRepository;
import app.domain.usecase.PlacesPhotosUseCase;
import app.domain.usecase.ProfileSessionUseCase;
import app.domain.usecase.ReviewPromptUseCase;
import app.domain.usecase.ReviewSessionFlowProvider;
import app.domain.usecase.SessionDestructionUseCase;
import app.domain.usecase.StationRepository;
import app.domain.usecase.GetFirstLastTrainUseCase;
import app.remote.LegacyWinkApiHolder;
import app.remote.VitalApiHolder;
import app.remote.VitalAuthApiHolder;
import app.repository.EntityDaoHolder;
import app.repository.GooglePlacesRepository;
import app.repository.IntelligentRecentSearchRepository;
import app.repository.IntelligentSearchTermRepository;
import app.repository.LocalityMapStationExitsRepository;
import app.repository.MixpanelRepository;
import app.repository.RouteSearchRepository;
import app.repository.StationExitsNearbyPlaceRepository;
import app.repository.StationInfoRepository;
import app.repository.UserAuthSessionStore;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;

import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignRedeemViewModel;
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel;
import smrt.media.wink.utils.scheduler.WINKGateViewModel;

import dagger.internal.Preconditions;

import dagger.hilt.android.internal.Contexts;

public final class ViewModelComponent extends ViewModelEntryPoints {

    /**
     * Source of every app-wide store, API and DAO used by the helpers and by SwitchingProvider.
     */
    public final AppComponent appComponent;
    /**
     * Passed unchanged to the four view models that take a SavedStateHandle (ids 3, 5, 8 and 18),
     * so they all share this one handle.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * One provider per view model. Each holds a fixed id that selects its branch in
     * SwitchingProvider.get(), and these fields are the values placed in getHiltViewModelMap.
     */
    public SwitchingProvider<AdsBannerViewModel> adsBannerProvider;
    public SwitchingProvider<AppScaffoldViewModel> appScaffoldProvider;
    public SwitchingProvider<AssociateUserLoginViewModel> associateUserLoginProvider;
    public SwitchingProvider<CampaignDescriptionViewModel> campaignDescriptionProvider;
    public SwitchingProvider<CampaignRedeemViewModel> campaignRedeemProvider;
    public SwitchingProvider<CampaignsViewModel> campaignsProvider;
    public SwitchingProvider<HomeVitalViewModel> homeVitalProvider;
    public SwitchingProvider<IntelligentSearchViewModel> intelligentSearchProvider;
    public SwitchingProvider<LocalityMapViewModel> localityMapProvider;
    public SwitchingProvider<LocationSettingsViewModel> locationSettingsProvider;
    public SwitchingProvider<LoginLandingViewModel> loginLandingProvider;
    public SwitchingProvider<MixPanelViewModel> mixPanelProvider;
    public SwitchingProvider<PermissionDialogsViewModel> permissionDialogsProvider;
    public SwitchingProvider<PermissionsViewModel> permissionsProvider;
    public SwitchingProvider<ProfileScreenViewModel> profileScreenProvider;
    public SwitchingProvider<QrScannerViewModel> qrScannerProvider;
    public SwitchingProvider<RouteSearchViewModel> routeSearchProvider;
    public SwitchingProvider<StationInfoViewModel> stationInfoProvider;
    public SwitchingProvider<StationViewModel> stationProvider;
    public SwitchingProvider<UserLoginViewModel> userLoginProvider;
    public SwitchingProvider<UserSessionViewModel> userSessionProvider;
    public SwitchingProvider<UserSignUpViewModel> userSignUpProvider;
    public SwitchingProvider<WINKGateViewModel> winkGateProvider;

    /**
     * Builds all 23 providers eagerly but creates no view model; a view model is built only when
     * its provider's get() runs.
     */
    public ViewModelComponent(
            AppComponent appComponent, RetainedComponentImpl viewModelContextImpl, SavedStateHandle savedStateHandleImpl) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandleImpl;
        // Each id must equal the case number in SwitchingProvider.get() for the matching type, for
        // example 0 for AdsBannerViewModel and 22 for WINKGateViewModel. Because the cast in get()
        // is unchecked, a mismatched pair only shows up as a ClassCastException where the caller
        // uses the result.
        adsBannerProvider = new SwitchingProvider<AdsBannerViewModel>(appComponent, this, 0);
        appScaffoldProvider = new SwitchingProvider<AppScaffoldViewModel>(appComponent, this, 1);
        associateUserLoginProvider = new SwitchingProvider<AssociateUserLoginViewModel>(appComponent, this, 2);
        campaignDescriptionProvider = new SwitchingProvider<CampaignDescriptionViewModel>(appComponent, this, 3);
        campaignRedeemProvider = new SwitchingProvider<CampaignRedeemViewModel>(appComponent, this, 4);
        campaignsProvider = new SwitchingProvider<CampaignsViewModel>(appComponent, this, 5);
        homeVitalProvider = new SwitchingProvider<HomeVitalViewModel>(appComponent, this, 6);
        intelligentSearchProvider = new SwitchingProvider<IntelligentSearchViewModel>(appComponent, this, 7);
        localityMapProvider = new SwitchingProvider<LocalityMapViewModel>(appComponent, this, 8);
        locationSettingsProvider = new SwitchingProvider<LocationSettingsViewModel>(appComponent, this, 9);
        loginLandingProvider = new SwitchingProvider<LoginLandingViewModel>(appComponent, this, 10);
        mixPanelProvider = new SwitchingProvider<MixPanelViewModel>(appComponent, this, 11);
        permissionDialogsProvider = new SwitchingProvider<PermissionDialogsViewModel>(appComponent, this, 12);
        permissionsProvider = new SwitchingProvider<PermissionsViewModel>(appComponent, this, 13);
        profileScreenProvider = new SwitchingProvider<ProfileScreenViewModel>(appComponent, this, 14);
        qrScannerProvider = new SwitchingProvider<QrScannerViewModel>(appComponent, this, 15);
        routeSearchProvider = new SwitchingProvider<RouteSearchViewModel>(appComponent, this, 16);
        stationInfoProvider = new SwitchingProvider<StationInfoViewModel>(appComponent, this, 17);
        stationProvider = new SwitchingProvider<StationViewModel>(appComponent, this, 18);
        userLoginProvider = new SwitchingProvider<UserLoginViewModel>(appComponent, this, 19);
        userSessionProvider = new SwitchingProvider<UserSessionViewModel>(appComponent, this, 20);
        userSignUpProvider = new SwitchingProvider<UserSignUpViewModel>(appComponent, this, 21);
        winkGateProvider = new SwitchingProvider<WINKGateViewModel>(appComponent, this, 22);
    }

    // Maps each view model class name to its provider.
    @Override
    public final java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // A raw builder lets String keys go into a map typed by Class; the expected size of 23
        // matches the number of put calls below.
        ImmutableMap.Builder builder =
                ImmutableMap.builderWithExpectedSize(23);
        // Keys must be exact fully-qualified class names, since lookups are matched by name; a
        // typo leaves that view model unreachable, and a repeated key makes build() throw
        // IllegalArgumentException.
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel", adsBannerProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel", appScaffoldProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel", associateUserLoginProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel", campaignDescriptionProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignRedeemViewModel", campaignRedeemProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel", campaignsProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel", homeVitalProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel", intelligentSearchProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel", localityMapProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel", locationSettingsProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel", loginLandingProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel", mixPanelProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel", permissionDialogsProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel", permissionsProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel", profileScreenProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel", qrScannerProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel", routeSearchProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel", stationInfoProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel", stationProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel", userLoginProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel", userSessionProvider);
        builder.put("smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel", userSignUpProvider);
        builder.put("smrt.media.wink.utils.scheduler.WINKGateViewModel", winkGateProvider);
        // LazyClassKeyMap answers Class-keyed lookups from the string-keyed map, so no view model
        // class literal is needed to build it. A new map is built on every call, although the
        // providers in it are the shared fields.
        return dagger.internal.LazyClassKeyMap.of(builder.build());
    }

    /** None of the view models takes assisted arguments. */
    @Override
    public final java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Guava's empty map, so every assisted lookup misses.
        return ImmutableMap.of();
    }

    /**
     * Builds a fresh SessionDestructionUseCase each call. It also calls createAccountService,
     * which adds its own LegacyWinkApiHolder, so every caller of this method gets separate wrapper
     * objects around the stores and APIs read from appComponent.
     */
    public final SessionDestructionUseCase createSessionManager() {
        return new SessionDestructionUseCase(
                AppComponent.createRepositoryDeps(appComponent),
                new AdsLastShownRepository(appComponent.adsLastShownStore.get()),
                new WinkGatesCacheRepository(appComponent.gatesCacheStore.get()),
                createAccountService(),
                appComponent.provideUserKickOutRepository(),
                appComponent.tokenStore.get()
        );
    }

    /**
     * Reads the DAO from provideVitalDatabase() on every call and wraps it in a new
     * StationInfoRepository. createSearchRepository calls this too, so a view model that takes
     * both gets two repositories.
     */
    public final StationInfoRepository createRouteRepository() {
        ArrayListDao dao = appComponent.provideVitalDatabase().getCampaignStateDao();
        // Throws NullPointerException if the database returns a null DAO, before the repository is
        // built.
        Preconditions.checkNotNullFromProvides(dao);
        return new StationInfoRepository(dao);
    }

    /**
     * Each call wraps the current legacyWinkApi.get() in a new holder; createAccountService,
     * createSessionManager and several view model cases call it independently.
     */
    public final LegacyWinkApiHolder createRemoteDataSource() {
        return new LegacyWinkApiHolder(
                appComponent.legacyWinkApi.get()
        );
    }

    /**
     * Static and given the component explicitly, like createUserRepository and
     * createGeocodingRepository. It null-checks the module's context and then pulls a
     * StationInfoRepository through createRouteRepository, so building any MixpanelRepository also
     * reads from the database.
     */
    public static MixpanelRepository createSearchRepository(ViewModelComponent viewModelComponent) {
        Context context = viewModelComponent.appComponent.module.context;
        Preconditions.checkNotNullFromProvides(context);
        return new MixpanelRepository(context, viewModelComponent.createRouteRepository());
    }

    /**
     * Pairs the balance cache store with a new remote data source; several view models use it
     * directly, and others get it indirectly through createSessionManager.
     */
    public final WinkBalanceCacheRepository createAccountService() {
        return new WinkBalanceCacheRepository(
                appComponent.balanceCacheStore.get(),
                createRemoteDataSource()
        );
    }

    /**
     * Builds a new UserAuthSessionStore per call from the vital auth API, the token store and the
     * auth repository; only the view models with ids 10, 19 and 21 use it.
     */
    public static UserAuthSessionStore createUserRepository(ViewModelComponent viewModelComponent) {
        AppComponent appComponent = viewModelComponent.appComponent;
        return new UserAuthSessionStore(
                new VitalAuthApiHolder(appComponent.vitalAuthApi.get()),
                appComponent.tokenStore.get(),
                appComponent.provideAuthRepository()
        );
    }

    /**
     * Builds a CurrentLocationUseCase from the Google client and a new Geocoder, null-checking the
     * module context before the Geocoder is created.
     */
    public static CurrentLocationUseCase createGeocodingRepository(ViewModelComponent viewModelComponent) {
        AppComponent appComponent = viewModelComponent.appComponent;
        Context context = appComponent.module.context;
        Preconditions.checkNotNullFromProvides(context);
        // The default locale is read at each call, so view models created after a locale change
        // get a Geocoder for the new locale while earlier ones keep the old one.
        return new CurrentLocationUseCase(
                appComponent.googleClient.get(),
                new Geocoder(
                        context,
                        Locale.getDefault()
                )
        );
    }

    // Creates the view model selected by id.
    public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        /**
         * Every call constructs a new view model and new wrappers from the stored id; nothing is
         * cached here. The (T) casts are unchecked because T is erased, so the id passed to the
         * constructor decides the returned type.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            switch (id) {
                // Arguments are evaluated left to right, so the context checks in
                // createGeocodingRepository and createSearchRepository run only after the earlier
                // arguments are built; a null context aborts construction with
                // NullPointerException.
                case 0: // smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
                    return (T)
                            new AdsBannerViewModel(
                                    appComponent.provideVitalRepositoryDeps(),
                                    new AdsLastShownRepository(viewModelComponent.appComponent.adsLastShownStore.get()),
                                    viewModelComponent.createRemoteDataSource(),
                                    ViewModelComponent.createGeocodingRepository(viewModelComponent),
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                case 1: // smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
                    return (T) new AppScaffoldViewModel();
                case 2:
                    return (T) new AssociateUserLoginViewModel(
                            viewModelComponent.createRemoteDataSource()
                    );
                // Cases 3, 4 and 5 each read appComponent.vitalRepository.get(); whether they
                // receive the same repository object depends on that provider.
                case 3:
                    return (T)
                            new CampaignDescriptionViewModel(
                                    viewModelComponent.savedStateHandle,
                                    appComponent.vitalRepository.get(),
                                    ViewModelComponent.createGeocodingRepository(viewModelComponent)
                            );
                case 4:
                    return (T)
                            new CampaignRedeemViewModel(
                                    appComponent.vitalRepository.get()
                            );
                case 5:
                    return (T)
                            new CampaignsViewModel(
                                    viewModelComponent.savedStateHandle,
                                    appComponent.vitalRepository.get(),
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                case 6:
                    return (T)
                            new HomeVitalViewModel(
                                    viewModelComponent.createAccountService(),
                                    AppComponent.createRepositoryDeps(
                                            appComponent
                                    ),
                                    new UserReviewSessionStore(
                                            viewModelComponent.appComponent.userReviewSessionStore.get()
                                    ),
                                    new PlacesPhotosUseCase(
                                            new EntityDaoHolder(
                                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                                            )
                                    )
                            );
                // Builds two independent EntityDaoHolder and VitalApiHolder chains, one for place
                // search and one for photos. Counting the direct DAO fetch and the fetches inside
                // createRouteRepository and createSearchRepository, provideVitalDatabase() is
                // called three times for one IntelligentSearchViewModel.
                case 7: {
                    PlaceSearchRepository placeSearchRepository = new PlaceSearchRepository(
                            new EntityDaoHolder(
                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                            )
                    );
                    PlacesPhotosUseCase placesPhotosUseCase = new PlacesPhotosUseCase(
                            new EntityDaoHolder(
                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                            )
                    );
                    IntelligentRecentSearchDao recentSearchDao = viewModelComponent.appComponent.provideVitalDatabase().getStationInfoDao();
                    // A null recent-search DAO stops construction before any repository is handed
                    // to the view model.
                    Preconditions.checkNotNullFromProvides(recentSearchDao);
                    return (T)
                            new IntelligentSearchViewModel(
                                    placeSearchRepository,
                                    placesPhotosUseCase,
                                    new IntelligentRecentSearchRepository(recentSearchDao),
                                    new IntelligentSearchTermRepository(),
                                    viewModelComponent.createRouteRepository(),
                                    ViewModelComponent.createGeocodingRepository(viewModelComponent),
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                }
                // Two DAOs from the database are null-checked in turn, the station-exit DAO first;
                // if either is null no view model is created.
                case 8: {
                    LocalityMapStationExitDao stationExitDao = viewModelComponent.appComponent.provideVitalDatabase().getCampaignDao();
                    Preconditions.checkNotNullFromProvides(stationExitDao);
                    LocalityMapStationExitsRepository stationExitsRepository = new LocalityMapStationExitsRepository(stationExitDao);
                    StationExitsNearbyPlaceDao nearbyPlaceDao = viewModelComponent.appComponent.provideVitalDatabase().getUserDao();
                    Preconditions.checkNotNullFromProvides(nearbyPlaceDao);
                    return (T)
                            new LocalityMapViewModel(
                                    viewModelComponent.savedStateHandle,
                                    stationExitsRepository,
                                    new StationExitsNearbyPlaceRepository(nearbyPlaceDao),
                                    new StationRepository(
                                            new EntityDaoHolder(
                                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                                            )
                                    )
                            );
                }
                // Cases 1, 9 and 12 need no dependencies but still return a new instance per call.
                case 9:
                    return (T) new LocationSettingsViewModel();
                // Cases 10, 19 and 21 pass the same five dependencies in the same order. Through
                // ReviewSessionFlowProvider and createSessionManager, each of these calls builds
                // two separate LegacyWinkApiHolder objects.
                case 10:
                    return (T)
                            new LoginLandingViewModel(
                                    ViewModelComponent.createSearchRepository(viewModelComponent),
                                    AppComponent.createRepositoryDeps(
                                            appComponent
                                    ),
                                    ViewModelComponent.createUserRepository(viewModelComponent),
                                    new ReviewSessionFlowProvider(viewModelComponent.createRemoteDataSource()),
                                    viewModelComponent.createSessionManager()
                            );
                case 11:
                    return (T)
                            new MixPanelViewModel(
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                case 12:
                    return (T) new PermissionDialogsViewModel();
                case 13:
                    return (T)
                            new PermissionsViewModel(
                                    new PermissionRequestsHistoryStore(viewModelComponent.appComponent.permissionRequestsHistoryStore.get())
                            );
                // The legacy API is wrapped three times here: once for ProfileSessionUseCase, once
                // inside the session manager's account service and once for the account service
                // passed directly, giving three LegacyWinkApiHolder objects.
                case 14:
                    return (T)
                            new ProfileScreenViewModel(
                                    new ProfileSessionUseCase(
                                            viewModelComponent.createRemoteDataSource(),
                                            viewModelComponent.createSessionManager()
                                    ),
                                    viewModelComponent.createAccountService(),
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                // The module context is checked before any argument is built, so a null context
                // fails here before createGeocodingRepository repeats the check.
                case 15: {
                    Context context = appComponent.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T)
                            new QrScannerViewModel(
                                    context,
                                    viewModelComponent.createRemoteDataSource(),
                                    appComponent.provideUserSessionRepository(),
                                    ViewModelComponent.createGeocodingRepository(viewModelComponent),
                                    viewModelComponent.createSessionManager(),
                                    viewModelComponent.createAccountService(),
                                    new ReviewPromptUseCase(new UserReviewSessionStore(viewModelComponent.appComponent.userReviewSessionStore.get()))
                            );
                }
                // Steps run in order, and any failed null check aborts the whole case: the DAO in
                // createRouteRepository, the train schedule DAO, the Application, the context in
                // the location and Mixpanel helpers, then the station-exit DAO.
                // provideVitalDatabase() is reached four times for one RouteSearchViewModel.
                case 16: {
                    StationInfoRepository stationInfoRepository = viewModelComponent.createRouteRepository();
                    RoutesSearchDao routesSearchDao = viewModelComponent.appComponent.provideVitalDatabase().getTrainScheduleDao();
                    Preconditions.checkNotNullFromProvides(routesSearchDao);
                    RouteSearchRepository routeSearchRepository = new RouteSearchRepository(routesSearchDao);
                    GooglePlacesUseCase googlePlacesUseCase = new GooglePlacesUseCase(
                            new GooglePlacesRepository(viewModelComponent.appComponent.googlePlacesApi.get())
                    );
                    // Contexts.getApplication resolves the Application from the module's context,
                    // and the check stops a null result from reaching the view model.
                    Application application = Contexts.getApplication(appComponent.module.context);
                    Preconditions.checkNotNullFromProvides(application);
                    CurrentLocationUseCase currentLocationUseCase = ViewModelComponent.createGeocodingRepository(viewModelComponent);
                    MixpanelRepository mixpanelRepository = ViewModelComponent.createSearchRepository(viewModelComponent);
                    LocalityMapStationExitDao stationExitDao = viewModelComponent.appComponent.provideVitalDatabase().getCampaignDao();
                    Preconditions.checkNotNullFromProvides(stationExitDao);
                    return (T)
                            new RouteSearchViewModel(
                                    stationInfoRepository,
                                    routeSearchRepository,
                                    googlePlacesUseCase,
                                    application,
                                    currentLocationUseCase,
                                    mixpanelRepository,
                                    new LocalityMapStationExitsRepository(stationExitDao)
                            );
                }
                case 17:
                    return (T)
                            new StationInfoViewModel(
                                    viewModelComponent.createRouteRepository()
                            );
                // Uses three separate EntityDaoHolder and VitalApiHolder chains, one each for
                // StationRepository, PlacesPhotosUseCase and GetFirstLastTrainUseCase.
                case 18:
                    // Besides the three chains, createRouteRepository and createSearchRepository
                    // each fetch the campaign state DAO, so the database is consulted twice.
                    return (T)
                            new StationViewModel(
                                    viewModelComponent.savedStateHandle,
                                    new StationRepository(
                                            new EntityDaoHolder(
                                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                                            )
                                    ),
                                    new PlacesPhotosUseCase(
                                            new EntityDaoHolder(
                                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                                            )
                                    ),
                                    new GetFirstLastTrainUseCase(
                                            new EntityDaoHolder(
                                                    new VitalApiHolder(viewModelComponent.appComponent.vitalApi.get())
                                            )
                                    ),
                                    viewModelComponent.createRouteRepository(),
                                    ViewModelComponent.createSearchRepository(viewModelComponent)
                            );
                case 19:
                    return (T)
                            new UserLoginViewModel(
                                    ViewModelComponent.createSearchRepository(viewModelComponent),
                                    AppComponent.createRepositoryDeps(
                                            appComponent
                                    ),
                                    ViewModelComponent.createUserRepository(viewModelComponent),
                                    new ReviewSessionFlowProvider(viewModelComponent.createRemoteDataSource()),
                                    viewModelComponent.createSessionManager()
                            );
                // Same context check as cases 15 and 22; this view model gets the module context
                // itself, whereas case 16 resolves an Application.
                case 20: {
                    Context context = appComponent.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T)
                            new UserSessionViewModel(
                                    context,
                                    AppComponent.createRepositoryDeps(
                                            appComponent
                                    ),
                                    viewModelComponent.createSessionManager()
                            );
                }
                case 21:
                    return (T)
                            new UserSignUpViewModel(
                                    ViewModelComponent.createSearchRepository(viewModelComponent),
                                    AppComponent.createRepositoryDeps(
                                            appComponent
                                    ),
                                    ViewModelComponent.createUserRepository(viewModelComponent),
                                    new ReviewSessionFlowProvider(viewModelComponent.createRemoteDataSource()),
                                    viewModelComponent.createSessionManager()
                            );
                // The gates DAO and the user session repository come from appComponent's provide
                // methods rather than its Provider fields.
                case 22: { // smrt.media.wink.utils.scheduler.WINKGateViewModel
                    Context context = appComponent.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T)
                            new WINKGateViewModel(
                                    context,
                                    appComponent.provideGatesDao(),
                                    new WinkGatesCacheRepository(viewModelComponent.appComponent.gatesCacheStore.get()),
                                    appComponent.provideUserSessionRepository()
                            );
                }
                // Reached only if a provider was built with an id outside 0 to 22; the
                // AssertionError carries the bad id.
                default:
                    throw new AssertionError(id);
            }
        }

        /**
         * The id is not validated here; an invalid one is detected only when get() is called.
         */
        public SwitchingProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int id) {
            this.appComponent = appComponent;
            this.viewModelComponent = viewModelComponent;
            this.id = id;
        }

        /**
         * Both references are kept, yet the ViewModelComponent constructor passes its own
         * appComponent to every provider, so both paths in get() reach the same AppComponent.
         */
        public final AppComponent appComponent;
        public final ViewModelComponent viewModelComponent;
        public final int id;

    }
}
