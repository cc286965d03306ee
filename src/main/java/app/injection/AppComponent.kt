package app.injection

import android.content.Context
import androidx.work.WorkerParameters
import app.checkin.CheckInRepository
import app.core.SharedHelpers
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
import app.deps.RepositoryDeps
import app.gates.repository.GatesRepository
import app.migration.SharedPrefsMigration
import app.modules.ClientModule
import app.providers.SwitchingProviders
import app.remote.JwtTokenApiHolder
import app.remote.VitalApiHolder
import app.remote.VitalUserApiHolder
import app.repository.ProfileApi
import app.repository.VitalDataSource
import app.session.AuthRepository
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
import com.google.common.collect.h0_2
import com.google.common.collect.k0_2
import com.google.common.collect.l0_2
import gv.w
import hw.a0_2
import java.util.concurrent.TimeUnit
import pu.f0_2
import pu.t0_2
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
import app.codec.d0_2

class AppComponent(
    val module: up.a_2,
    val networkModule: ClientModule,
) : ReceiverEntryPoints() {

    /**
     * Every call returns a new builder bound to this same component.
     */
    override fun createSubcomponent(): SubcomponentBuilder {
        return SubcomponentBuilder(component)
    }

    override fun injectApplication(application: WINKApplication) {
        // Set the field injection
        application.sharedPrefsMigration = sessionRepository.get()

        // The same two provider objects go to both the registration calls and the map, so both
        // refer to one factory per worker.
        val removeGatesFactory = removeGatesWorkerFactory
        val updateTimingFactory = updateTimingWorkerFactory
        // These keys are the fully qualified worker class names. Renaming or moving either worker
        // class means changing the strings here and in the array below.
        db.e_2.e("smrt.media.wink.utils.scheduler.RemoveGatesWorker", removeGatesFactory)
        db.e_2.e("smrt.media.wink.utils.scheduler.UpdateTimingWorker", updateTimingFactory)
        // The array alternates class name and factory. The leading 2 equals the number of pairs it
        // holds.
        val workerFactories = k0_2.h(
            2,
            arrayOf<Any>(
                "smrt.media.wink.utils.scheduler.RemoveGatesWorker", removeGatesFactory,
                "smrt.media.wink.utils.scheduler.UpdateTimingWorker", updateTimingFactory,
            ),
            null,
        )

        // Set the field injection
        application.workerFactory = w6.a_2(workerFactories)
    }

    override fun workerTypes(): l0_2<*> {
        return l0_2.P
    }

    override fun createBuilder(): DefaultShapes {
        return DefaultShapes(component)
    }

    /**
     * This must stay above the provider properties. Property initializers run in declaration
     * order, so a provider created before this line would receive a null component.
     */
    val component: AppComponent = this

    var appFlagsStore: fr.a_2<l6.i_2<AppFlags>> =
        SwitchingProviders.create(component, 1)

    var userSessionStore: fr.a_2<l6.i_2<UserSession>> =
        SwitchingProviders.create(component, 2)

    var vitalUserApi: fr.a_2<VitalUserApi> = SwitchingProviders.create(component, 3)

    var wink5Retrofit: fr.a_2<a0_2> = SwitchingProviders.create(component, 4)

    var vitalAuthUrl: fr.a_2<String> = SwitchingProviders.create(component, 5)

    var okHttpClient: fr.a_2<w> = SwitchingProviders.create(component, 6)

    var loggingConfig: fr.a_2<tv.b_2> = SwitchingProviders.create(component, 7)

    var tokenStore: fr.a_2<JwtTokenDataSource> =
        SwitchingProviders.create(component, 8)

    var jwtTokenDataStore: fr.a_2<l6.i_2<JwtTokenData>> =
        SwitchingProviders.create(component, 9)

    var jwtTokenApi: fr.a_2<JwtTokenApi> = SwitchingProviders.create(component, 10)

    var userKickOutSessionStore: fr.a_2<l6.i_2<UserKickOutSession>> =
        SwitchingProviders.create(component, 11)

    var sessionRepository: fr.a_2<SharedPrefsMigration> = SwitchingProviders.create(component, 0)

    var gatesDatabase: fr.a_2<GatesDatabase> = SwitchingProviders.create(component, 13)

    // Worker factory providers are wrapped in a double check unless they are already scoped
    var removeGatesWorkerFactory: fr.a_2<Any> = run {
        // Slots 12 and 14 are built as ServiceProvider directly, not through SwitchingProviders.
        val provider: fr.a_2<Any> = ServiceProvider(component, 12)
        if (provider !is xp.b_2<*> && provider !is xp.a_2<*>) xp.b_2(provider) else provider
    }

    var updateTimingWorkerFactory: fr.a_2<Any> = run {
        val provider: fr.a_2<Any> = ServiceProvider(component, 14)
        if (provider !is xp.b_2<*> && provider !is xp.a_2<*>) xp.b_2(provider) else provider
    }

    var vitalAuthApi: fr.a_2<VitalAuthApi> =
        SwitchingProviders.create(component, 15)

    var adsLastShownStore: fr.a_2<l6.i_2<AdsLastShown>> =
        SwitchingProviders.create(component, 16)

    var gatesCacheStore: fr.a_2<l6.i_2<WinkGatesCache>> =
        SwitchingProviders.create(component, 17)

    var balanceCacheStore: fr.a_2<l6.i_2<WinkBalanceCache>> =
        SwitchingProviders.create(component, 18)

    var legacyWinkApi: fr.a_2<LegacyWinkApi> = SwitchingProviders.create(component, 19)

    var googleClient: fr.a_2<cg.a_2> = SwitchingProviders.create(component, 20)

    var vitalRepository: fr.a_2<CheckInRepository> = SwitchingProviders.create(component, 21)

    var vitalApi: fr.a_2<VitalApi> = SwitchingProviders.create(component, 22)

    var userReviewSessionStore: fr.a_2<l6.i_2<UserReviewSession>> =
        SwitchingProviders.create(component, 23)

    var permissionRequestsHistoryStore: fr.a_2<l6.i_2<PermissionRequestsHistory>> =
        SwitchingProviders.create(component, 24)

    var googlePlacesApi: fr.a_2<GooglePlacesApi> = SwitchingProviders.create(component, 25)

    /**
     * Builds the object for one numbered slot. get() caches nothing, so every call creates a new
     * instance. Any single-instance behaviour comes from how the provider is wrapped, as with the
     * double check on the worker factories.
     */
    class ServiceProvider<T>(
        val component: AppComponent,
        val index: Int,
    ) : fr.a_2<T> {
        // The cast to T is unchecked because of erasure. If a branch returns the wrong type, the
        // failure shows up only where the caller uses the value. An index without a branch throws
        // AssertionError carrying that index.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (index) {
                0 -> SharedPrefsMigration(AppComponent.createRepositoryDeps(component)) as T
                1 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    // Serializer, corruption fallback and file producer must all belong to the
                    // same message type. Every store branch below follows this pattern, each with
                    // its own file.
                    com.facebook.soloader.q_2.c(
                        AppFlagsSerializer(),
                        m6.b_2(AppFlagsCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        AppFlagsFileProducer(context),
                    ) as T
                }
                2 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        UserSessionSerializer(),
                        m6.b_2(UserSessionCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        UserSessionFileProducer(context),
                    ) as T
                }
                // This is the only API here built on the slot 4 Retrofit. That makes it the only
                // one shown using the slot 6 client with AuthInterceptor and these timeouts.
                3 -> component.wink5Retrofit.get().b(VitalUserApi::class.java) as T
                4 -> {
                    // The base URL comes from slot 5 and the HTTP client from slot 6.
                    val url = component.vitalAuthUrl.get()
                    val client = component.okHttpClient.get()
                    val builder = a0_2.b_2()
                    builder.e.add(iw.g_2())
                    builder.d.add(jw.a_2.c())
                    builder.a(url)
                    builder.b = client
                    builder.b() as T
                }
                // This literal is repeated in slots 10 and 15. Changing it here does not move
                // those APIs.
                5 -> "https://auth.app.example/" as T
                6 -> {
                    // The logging interceptor is resolved but not attached to the client
                    val loggingInterceptor = component.loggingConfig.get()
                    // Resolving the client pulls in the token store (slot 8), which reads the JWT
                    // store (slot 9). Neither of those depends back on slot 6.
                    val authInterceptor = AuthInterceptor(component.tokenStore.get())
                    val builder = w.a_2()
                    builder.c.add(authInterceptor)
                    val unit = TimeUnit.SECONDS
                    // Timeouts of 60, 120 and 60 seconds.
                    builder.s = hv.d_2.b(60L, unit)
                    builder.u = hv.d_2.b(120L, unit)
                    builder.t = hv.d_2.b(60L, unit)
                    w(builder) as T
                }
                7 -> {
                    val interceptor = tv.b_2(0)
                    interceptor.b = 2
                    interceptor as T
                }
                8 -> JwtTokenDataStore(component.jwtTokenDataStore.get()) as T
                9 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        JwtTokenDataSerializer(),
                        m6.b_2(JwtTokenDataCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        JwtTokenDataFileProducer(context),
                    ) as T
                }
                10 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://auth.app.example/",
                ).b(JwtTokenApi::class.java) as T
                11 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        UserKickOutSessionSerializer(),
                        m6.b_2(UserKickOutSessionCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        UserKickOutSessionFileProducer(context),
                    ) as T
                }
                // RemoveGatesWorker receives its DAO by field assignment after construction, while
                // UpdateTimingWorker takes it in the constructor. Both call provideGatesDao once
                // per worker, so each worker gets its own GatesRepository.
                12 -> (w6.b_2 { context: Context,
                    parameters: WorkerParameters,
                    ->
                    RemoveGatesWorker(context, parameters).apply {
                        gatesDAO = component.provideGatesDao()
                    }
                } as T)
                13 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    // Built from applicationContext under the name "gates". Changing the name
                    // would open a different database.
                    val builder = s9.k_2.a(context.applicationContext, GatesDatabase::class.java, "gates")
                    builder.i = false
                    builder.j = true
                    builder.b() as T
                }
                14 -> (w6.b_2 { context: Context,
                    parameters: WorkerParameters,
                    ->
                    UpdateTimingWorker(component.provideGatesDao(), context, parameters)
                } as T)
                15 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://auth.app.example/",
                ).b(VitalAuthApi::class.java) as T
                16 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        AdsLastShownSerializer(),
                        m6.b_2(AdsLastShownCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        AdsLastShownFileProducer(context),
                    ) as T
                }
                17 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        WinkGatesCacheSerializer(),
                        m6.b_2(WinkGatesCacheCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        WinkGatesCacheFileProducer(context),
                    ) as T
                }
                18 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        WinkBalanceCacheSerializer(),
                        m6.b_2(WinkBalanceCacheCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        WinkBalanceCacheFileProducer(context),
                    ) as T
                }
                19 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://webservices.app.example/",
                ).b(LegacyWinkApi::class.java) as T
                20 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    cg.a_2(context) as T
                }
                // The repository wraps the slot 22 API. It gets a freshly built RepositoryDeps
                // rather than a shared one.
                21 -> {
                    val api = component.vitalApi.get()
                    val dataSource = VitalDataSource(VitalApiHolder(api))
                    val deps = AppComponent.createRepositoryDeps(component)
                    CheckInRepository(dataSource, deps) as T
                }
                22 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://api.app.example/",
                ).b(VitalApi::class.java) as T
                23 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        UserReviewSessionSerializer(),
                        m6.b_2(UserReviewSessionCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        UserReviewSessionFileProducer(context),
                    ) as T
                }
                24 -> {
                    val context = component.module.a
                    d0_2.d(context)
                    com.facebook.soloader.q_2.c(
                        PermissionRequestsHistorySerializer(),
                        m6.b_2(PermissionRequestsHistoryCorruptionFallback.INSTANCE),
                        f0_2.a(pr.f_2.a_2.a(t0_2.c, h0_2.b())),
                        PermissionRequestsHistoryFileProducer(context),
                    ) as T
                }
                25 -> SharedHelpers.getDefaultRetrofitBuilder(
                    "https://maps.googleapis.com/",
                ).b(GooglePlacesApi::class.java) as T
                else -> throw AssertionError(index)
            }
    }

    /**
     * Not cached. Each call reads the token store and JWT API providers and returns a new
     * AuthRepository.
     */
    fun provideAuthRepository(): AuthRepository {
        val context = module.a
        d0_2.d(context)
        val tokenSource = tokenStore.get()
        val api = jwtTokenApi.get()
        val apiHolder = JwtTokenApiHolder(api)
        return AuthRepository(context, tokenSource, apiHolder)
    }

    fun provideVitalRepositoryDeps(): AppFlagsStore = AppFlagsStore(
        appFlagsStore.get(),
    )

    fun provideGatesDao(): GatesRepository = GatesRepository(
        gatesDatabase.get()
    )

    fun provideUserKickOutRepository(): UserKickOutSessionStore = UserKickOutSessionStore(
        userKickOutSessionStore.get()
    )

    /**
     * Builds its own AuthRepository, so it does not share one with other callers of
     * provideAuthRepository.
     */
    fun provideWinkRepository(): ProfileApi = ProfileApi(
        VitalUserApiHolder(vitalUserApi.get()),
        provideAuthRepository(),
    )

    fun provideUserSessionRepository(): UserSessionRepository {
        return UserSessionRepository(userSessionStore.get())
    }

    /**
     * Not behind a provider. Every call builds a new database object for "wink_vital.db".
     */
    fun provideVitalDatabase(): WinkVitalDatabase {
        val context = module.a
        d0_2.d(context)
        val builder = s9.k_2.a(context, WinkVitalDatabase::class.java, "wink_vital.db")
        builder.m = "database/wink_vital.db"
        builder.i = false
        builder.j = true
        return builder.b() as WinkVitalDatabase
    }

    companion object {
        /**
         * Creates four new repository wrappers on each call. Slots 0 and 21 each call this, so
         * they never share these instances.
         */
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
