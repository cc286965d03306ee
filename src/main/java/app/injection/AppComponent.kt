/*
 * Wires the app's object graph by hand: the component holds one Provider per dependency, and the
 * nested ServiceProvider builds each object by switching on an integer index. Several branches of
 * ServiceProvider.get read other fields of the component, so resolving one object can pull others.
 * For example, the Retrofit at index 4 reads the fields created with indices 5 and 6, and the
 * OkHttpClient at 6 reads the token source at 8, which wraps the DataStore at 9. The provide
 * methods build fresh wrapper objects on every call around values taken from those fields.
 * injectApplication hands the application its migration object and its worker factory map.
 */
package app.injection

import android.content.Context
import androidx.work.WorkerParameters
import app.checkin.CheckInRepository
import app.core.SharedHelpers
import app.providers.SwitchingProviders
import app.data.repository.AppFlagsStore
import app.data.repository.JwtTokenDataSource
import app.data.repository.JwtTokenDataStore
import app.data.repository.UserKickOutSessionStore
import app.data.repository.UserSessionRepository
import app.datastore.AdsLastShownCorruptionFallback
import app.datastore.AdsLastShownFileProducer
import app.datastore.AppFlagsCorruptionFallback
import app.datastore.AppFlagsFileProducer
import app.datastore.JwtTokenDataCorruptionFallback
import app.datastore.JwtTokenDataFileProducer
import app.datastore.PermissionRequestsHistoryCorruptionFallback
import app.datastore.PermissionRequestsHistoryFileProducer
import app.datastore.UserKickOutSessionCorruptionFallback
import app.datastore.UserKickOutSessionFileProducer
import app.datastore.UserReviewSessionCorruptionFallback
import app.datastore.UserReviewSessionFileProducer
import app.datastore.UserSessionCorruptionFallback
import app.datastore.UserSessionFileProducer
import app.datastore.WinkBalanceCacheCorruptionFallback
import app.datastore.WinkBalanceCacheFileProducer
import app.datastore.WinkGatesCacheCorruptionFallback
import app.datastore.WinkGatesCacheFileProducer
import app.gates.repository.GatesRepository
import app.migration.SharedPrefsMigration
import app.remote.JwtTokenApiHolder
import app.remote.VitalApiHolder
import app.remote.VitalUserApiHolder
import app.repository.ProfileApi
import app.api.ApiDispatcher as AuthRepository
import app.session.SessionMutationService as RepositoryDeps
import app.net.adapter.ServiceCallAdapterFactory
import app.repository.VitalDataSource
import app.wink.codec.AdsLastShownSerializer
import app.wink.codec.AppFlagsSerializer
import app.wink.codec.JwtTokenDataSerializer
import app.wink.codec.PermissionRequestsHistorySerializer
import app.wink.codec.UserKickOutSessionSerializer
import app.wink.codec.UserReviewSessionSerializer
import app.wink.codec.UserSessionSerializer
import app.wink.codec.WinkBalanceCacheSerializer
import app.wink.codec.WinkGatesCacheSerializer
import auth.AuthInterceptor
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.room.Room
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.SingleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import smrt.media.wink.AdsLastShown
import smrt.media.wink.AppFlags
import smrt.media.wink.JwtTokenData
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.UserKickOutSession
import smrt.media.wink.UserReviewSession
import smrt.media.wink.UserSession
import smrt.media.wink.WINKApplication
import smrt.media.wink.WinkBalanceCache
import smrt.media.wink.WinkGatesCache
import smrt.media.wink.jetpack.data.database.WinkVitalDatabase
import smrt.media.wink.jetpack.data.remote.GooglePlacesApi
import smrt.media.wink.jetpack.data.remote.JwtTokenApi
import smrt.media.wink.jetpack.data.remote.LegacyWinkApi
import smrt.media.wink.jetpack.data.remote.VitalApi
import smrt.media.wink.jetpack.data.remote.VitalAuthApi
import smrt.media.wink.jetpack.data.remote.VitalUserApi
import smrt.media.wink.utils.scheduler.RemoveGatesWorker
import smrt.media.wink.utils.scheduler.UpdateTimingWorker
import smrt.media.wink.utils.scheduler.database.GatesDatabase

/**
 * module supplies the Context that every file-backed, database and location branch checks for null
 * before use.
 */
class AppComponent(
    @JvmField val module: AppModule,
    val networkModule: NetworkModule,
) : ReceiverEntryPoints() {

    /**
     * Returns a new builder bound to this component on every call; nothing is cached here.
     */
    override fun retainedComponentBuilder(): SubcomponentBuilder {
        return SubcomponentBuilder(component)
    }

    /**
     * Assigns the two injected fields of the application, so any code on the application that
     * reads them must run after this call; calling it again replaces both with values freshly
     * taken from the providers.
     */
    override fun injectApplication(application: WINKApplication) {
        // Set the field injection
        application.sharedPrefsMigration = sessionRepository.get()

        // The map stores the providers, not the factories; both are SingleCheck-wrapped, so each
        // factory is built on its first lookup and reused afterwards.
        val removeGatesFactory = removeGatesWorkerFactory
        // ImmutableMap.of throws IllegalArgumentException on duplicate keys, so the two class-name
        // strings must stay distinct.
        val updateTimingFactory = updateTimingWorkerFactory
        // These keys are the fully qualified worker class names. Renaming or moving either worker
        // class means changing the strings here and in the array below.
        // The map is keyed by the fully qualified worker class names. Renaming or moving either
        // worker class means changing the strings here.
        val workerFactories = ImmutableMap.of(
            "smrt.media.wink.utils.scheduler.RemoveGatesWorker", removeGatesFactory,
            "smrt.media.wink.utils.scheduler.UpdateTimingWorker", updateTimingFactory,
        )

        // Set the field injection
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories)
    }

    /**
     * Returns an empty set on each call, so this component contributes no value for that flag.
     */
    override fun getDisableFragmentGetContextFix(): ImmutableSet<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Like retainedComponentBuilder, returns a fresh builder over this component per call.
     */
    override fun serviceComponentBuilder(): DefaultShapes {
        return DefaultShapes(component)
    }

    /**
     * Must stay above every field that passes component: Kotlin runs property initializers in
     * declaration order, so moving this line lower would hand null to SwitchingProviders.create
     * and ServiceProvider.
     */
    val component: AppComponent = this

    /**
     * Each Provider field pairs the component with its own index, and ServiceProvider.get builds
     * an object of the field's declared type under that same number; for example, index 1 yields
     * the DataStore of AppFlags.
     */
    @JvmField var appFlagsStore: Provider<DataStore<AppFlags>> =
        SwitchingProviders.create(component, 1)

    @JvmField var userSessionStore: Provider<DataStore<UserSession>> =
        SwitchingProviders.create(component, 2)

    @JvmField var vitalUserApi: Provider<VitalUserApi> = SwitchingProviders.create(component, 3)

    @JvmField var wink5Retrofit: Provider<Retrofit> = SwitchingProviders.create(component, 4)

    @JvmField var vitalAuthUrl: Provider<String> = SwitchingProviders.create(component, 5)

    @JvmField var okHttpClient: Provider<OkHttpClient> = SwitchingProviders.create(component, 6)

    @JvmField var loggingConfig: Provider<HttpLoggingInterceptor> = SwitchingProviders.create(component, 7)

    @JvmField var tokenStore: Provider<JwtTokenDataSource> =
        SwitchingProviders.create(component, 8)

    @JvmField var jwtTokenDataStore: Provider<DataStore<JwtTokenData>> =
        SwitchingProviders.create(component, 9)

    @JvmField var jwtTokenApi: Provider<JwtTokenApi> = SwitchingProviders.create(component, 10)

    @JvmField var userKickOutSessionStore: Provider<DataStore<UserKickOutSession>> =
        SwitchingProviders.create(component, 11)

    /**
     * Index 0 gives the SharedPrefsMigration that injectApplication assigns; building it calls
     * createRepositoryDeps, which reads several other fields.
     */
    @JvmField var sessionRepository: Provider<SharedPrefsMigration> = SwitchingProviders.create(component, 0)

    @JvmField var gatesDatabase: Provider<GatesDatabase> = SwitchingProviders.create(component, 13)

    // Worker factory providers are wrapped in a double check unless they are already scoped
    @JvmField var removeGatesWorkerFactory: Provider<WorkerAssistedFactory<*>> = run {
        // ServiceProvider is neither SingleCheck nor DoubleCheck, so the check below always wraps
        // it; SingleCheck keeps the first factory it gets, though concurrent first calls may each
        // build one.
        val provider: Provider<WorkerAssistedFactory<*>> = ServiceProvider(component, 12)
        if (provider !is SingleCheck<*> && provider !is DoubleCheck<*>) SingleCheck.provider(provider) else provider
    }

    @JvmField var updateTimingWorkerFactory: Provider<WorkerAssistedFactory<*>> = run {
        // Same wrapping as the field above, for the UpdateTimingWorker factory at index 14.
        val provider: Provider<WorkerAssistedFactory<*>> = ServiceProvider(component, 14)
        if (provider !is SingleCheck<*> && provider !is DoubleCheck<*>) SingleCheck.provider(provider) else provider
    }

    @JvmField var vitalAuthApi: Provider<VitalAuthApi> =
        SwitchingProviders.create(component, 15)

    @JvmField var adsLastShownStore: Provider<DataStore<AdsLastShown>> =
        SwitchingProviders.create(component, 16)

    @JvmField var gatesCacheStore: Provider<DataStore<WinkGatesCache>> =
        SwitchingProviders.create(component, 17)

    @JvmField var balanceCacheStore: Provider<DataStore<WinkBalanceCache>> =
        SwitchingProviders.create(component, 18)

    @JvmField var legacyWinkApi: Provider<LegacyWinkApi> = SwitchingProviders.create(component, 19)

    @JvmField var googleClient: Provider<FusedLocationProviderClient> = SwitchingProviders.create(component, 20)

    /**
     * Index 21 reads vitalApi and calls createRepositoryDeps, so each CheckInRepository it builds
     * gets its own set of repository wrappers.
     */
    @JvmField var vitalRepository: Provider<CheckInRepository> = SwitchingProviders.create(component, 21)

    @JvmField var vitalApi: Provider<VitalApi> = SwitchingProviders.create(component, 22)

    @JvmField var userReviewSessionStore: Provider<DataStore<UserReviewSession>> =
        SwitchingProviders.create(component, 23)

    @JvmField var permissionRequestsHistoryStore: Provider<DataStore<PermissionRequestsHistory>> =
        SwitchingProviders.create(component, 24)

    @JvmField var googlePlacesApi: Provider<GooglePlacesApi> = SwitchingProviders.create(component, 25)

    /**
     * Builds a new object on every get() call and caches nothing itself; a caller that needs one
     * shared instance must wrap it, as the two worker factory fields do with SingleCheck.
     */
    class ServiceProvider<T>(
        val component: AppComponent,
        val index: Int,
    ) : Provider<T> {
        // Each branch casts to T unchecked, so a provider whose index does not match its declared
        // type fails with ClassCastException where the value is used, not inside this method.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (index) {
                // createRepositoryDeps calls four provide methods, which read the fields created
                // with indices 1, 2, 3, 8, 10 and 11.
                0 -> SharedPrefsMigration(AppComponent.createRepositoryDeps(component)) as T
                // Every DataStore branch follows this pattern: a serializer, a
                // ReplaceFileCorruptionHandler that replaces an unreadable file's content with the
                // fallback value instead of failing reads, no migrations, and an IO scope whose
                // SupervisorJob keeps one failed child from cancelling the others.
                1 -> {
                    val context = component.module.context
                    // Throws NullPointerException if the module supplies no Context, before any
                    // file producer is created; DataStore allows only one active instance per file
                    // in a process, so this branch must not be reached twice for the same file.
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        AppFlagsSerializer(),
                        ReplaceFileCorruptionHandler(AppFlagsCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        AppFlagsFileProducer(context),
                    ) as T
                }
                // Same DataStore pattern as index 1, over the UserSession serializer, fallback and
                // file producer.
                2 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        UserSessionSerializer(),
                        ReplaceFileCorruptionHandler(UserSessionCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        UserSessionFileProducer(context),
                    ) as T
                }
                // Builds the interface from the Retrofit at index 4, so its calls share that base
                // URL, call adapter, converter and client.
                3 -> component.wink5Retrofit.get().create(VitalUserApi::class.java) as T
                // This is the only branch here that builds a Retrofit over the OkHttpClient from
                // index 6, so its calls pass through AuthInterceptor; the other Retrofit-based
                // branches go through SharedHelpers instead.
                4 -> {
                    val url = component.vitalAuthUrl.get()
                    val client = component.okHttpClient.get()
                    val builder = Retrofit.Builder()
                    builder.addCallAdapterFactory(ServiceCallAdapterFactory())
                    builder.addConverterFactory(GsonConverterFactory.create())
                    builder.baseUrl(url)
                    builder.client(client)
                    builder.build() as T
                }
                // Index 5 returns a constant base URL; the SharedHelpers branches at 10 and 15
                // pass the same string directly rather than reading this field.
                5 -> "https://auth.app.example/" as T
                6 -> {
                    // The logging interceptor is resolved but not attached to the client
                    val loggingInterceptor = component.loggingConfig.get()
                    // AuthInterceptor gets the token data source from index 8, which wraps the
                    // JwtTokenData DataStore from index 9.
                    val authInterceptor = AuthInterceptor(component.tokenStore.get())
                    val builder = OkHttpClient.Builder()
                    builder.addInterceptor(authInterceptor)
                    // Connect and read time out after 60 seconds and writing a request after 120;
                    // in OkHttp a value of zero would mean no timeout at all.
                    val unit = TimeUnit.SECONDS
                    builder.connectTimeout(60L, unit)
                    builder.writeTimeout(120L, unit)
                    builder.readTimeout(60L, unit)
                    builder.build() as T
                }
                7 -> {
                    val interceptor = HttpLoggingInterceptor()
                    // BASIC logs only the request and response lines, without headers or bodies.
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC
                    interceptor as T
                }
                8 -> JwtTokenDataStore(component.jwtTokenDataStore.get()) as T
                9 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        JwtTokenDataSerializer(),
                        ReplaceFileCorruptionHandler(JwtTokenDataCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        JwtTokenDataFileProducer(context),
                    ) as T
                }
                // Does not go through the Retrofit at index 4 or the client at index 6; the client
                // settings are whatever getDefaultRetrofitBuilder supplies.
                10 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://auth.app.example/",
                ).create(JwtTokenApi::class.java) as T
                11 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        UserKickOutSessionSerializer(),
                        ReplaceFileCorruptionHandler(UserKickOutSessionCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        UserKickOutSessionFileProducer(context),
                    ) as T
                }
                // Returns a factory, not a worker: each invocation makes a new RemoveGatesWorker
                // and sets gatesDAO after construction, so the field is unset inside the
                // constructor itself.
                12 -> (WorkerAssistedFactory { context: Context,
                    parameters: WorkerParameters,
                    ->
                    RemoveGatesWorker(context, parameters).apply {
                        gatesDAO = component.provideGatesDao()
                    }
                } as T)
                13 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    // Opens the database through applicationContext rather than the module's
                    // Context as given; fallbackToDestructiveMigration drops and recreates the
                    // tables when the version changes with no migration, losing stored rows.
                    val builder = Room.databaseBuilder(context.applicationContext, GatesDatabase::class.java, "gates")
                    builder.fallbackToDestructiveMigration()
                    builder.build() as T
                }
                // Unlike index 12, the worker receives its repository through the constructor, so
                // the repository is in place before any worker code runs.
                14 -> (WorkerAssistedFactory { context: Context,
                    parameters: WorkerParameters,
                    ->
                    UpdateTimingWorker(component.provideGatesDao(), context, parameters)
                } as T)
                // Same SharedHelpers route and base URL as index 10, creating the VitalAuthApi
                // interface instead.
                15 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://auth.app.example/",
                ).create(VitalAuthApi::class.java) as T
                16 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        AdsLastShownSerializer(),
                        ReplaceFileCorruptionHandler(AdsLastShownCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        AdsLastShownFileProducer(context),
                    ) as T
                }
                17 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        WinkGatesCacheSerializer(),
                        ReplaceFileCorruptionHandler(WinkGatesCacheCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        WinkGatesCacheFileProducer(context),
                    ) as T
                }
                18 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        WinkBalanceCacheSerializer(),
                        ReplaceFileCorruptionHandler(WinkBalanceCacheCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        WinkBalanceCacheFileProducer(context),
                    ) as T
                }
                // Uses a different base URL from the other SharedHelpers branches, so
                // LegacyWinkApi calls reach another host.
                19 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://webservices.app.example/",
                ).create(LegacyWinkApi::class.java) as T
                20 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    // Passes the module's Context as given, unlike index 13, which takes
                    // applicationContext.
                    LocationServices.getFusedLocationProviderClient(context) as T
                }
                21 -> {
                    val api = component.vitalApi.get()
                    val dataSource = VitalDataSource(VitalApiHolder(api))
                    // Each call gets a fresh RepositoryDeps, so this repository and the
                    // SharedPrefsMigration at index 0 never share its wrapper objects.
                    val deps = AppComponent.createRepositoryDeps(component)
                    CheckInRepository(dataSource, deps) as T
                }
                22 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://api.app.example/",
                ).create(VitalApi::class.java) as T
                23 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        UserReviewSessionSerializer(),
                        ReplaceFileCorruptionHandler(UserReviewSessionCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        UserReviewSessionFileProducer(context),
                    ) as T
                }
                24 -> {
                    val context = component.module.context
                    Preconditions.checkNotNullFromProvides(context)
                    DataStoreFactory.create(
                        PermissionRequestsHistorySerializer(),
                        ReplaceFileCorruptionHandler(PermissionRequestsHistoryCorruptionFallback.INSTANCE),
                        emptyList(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob()),
                        PermissionRequestsHistoryFileProducer(context),
                    ) as T
                }
                // Index 25 is the last branch; any other number falls to the else branch, which
                // throws AssertionError carrying the index.
                25 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://maps.googleapis.com/",
                ).create(GooglePlacesApi::class.java) as T
                else -> throw AssertionError(index)
            }
    }

    /**
     * Builds a new AuthRepository on each call from the module Context, the token data source at
     * index 8 and the JwtTokenApi at index 10 wrapped in JwtTokenApiHolder; throws
     * NullPointerException if the Context is missing.
     */
    fun provideAuthRepository(): AuthRepository {
        val context = module.context
        Preconditions.checkNotNullFromProvides(context)
        val tokenSource = tokenStore.get()
        val api = jwtTokenApi.get()
        val apiHolder = JwtTokenApiHolder(api)
        return AuthRepository(context, tokenSource, apiHolder)
    }

    /**
     * The wrapper is new on each call while the AppFlags DataStore comes from the field created
     * with index 1.
     */
    fun provideVitalRepositoryDeps(): AppFlagsStore = AppFlagsStore(
        appFlagsStore.get(),
    )

    /**
     * Both worker factories call this inside their lambdas, so each worker gets its own
     * GatesRepository over the database from index 13.
     */
    fun provideGatesDao(): GatesRepository = GatesRepository(
        gatesDatabase.get()
    )

    fun provideUserKickOutRepository(): UserKickOutSessionStore = UserKickOutSessionStore(
        userKickOutSessionStore.get()
    )

    /**
     * Builds its own AuthRepository, so it does not share one with other callers of
     * provideApiDispatcher.
     */
    fun provideWinkRepository(): ProfileApi = ProfileApi(
        VitalUserApiHolder(vitalUserApi.get()),
        provideAuthRepository(),
    )

    /**
     * Wraps the UserSession DataStore from index 2 in a new repository per call.
     */
    fun provideUserSessionRepository(): UserSessionRepository {
        return UserSessionRepository(userSessionStore.get())
    }

    /**
     * Reads no provider field, so every call builds a separate Room database object;
     * createFromAsset copies the prepackaged file from assets only when no database file exists
     * yet, and fallbackToDestructiveMigration replaces it when its version has no migration path,
     * losing local changes.
     */
    fun provideVitalDatabase(): WinkVitalDatabase {
        val context = module.context
        Preconditions.checkNotNullFromProvides(context)
        val builder = Room.databaseBuilder(context, WinkVitalDatabase::class.java, "wink_vital.db")
        builder.createFromAsset("database/wink_vital.db")
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun createRepositoryDeps(component: AppComponent): RepositoryDeps {
            return RepositoryDeps(
                component.provideVitalRepositoryDeps(),
                component.provideUserSessionRepository(),
                component.provideWinkRepository(),
                component.provideUserKickOutRepository(),
            )
        }
    }
}
