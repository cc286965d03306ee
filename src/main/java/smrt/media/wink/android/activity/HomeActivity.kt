/*
 * Hosts the home screen: it binds the drawer layout by hand, starts a maintenance-status call
 * handled by HomeSetupCallback, and overlays two server-supplied image ads, a full-page banner and
 * a footer catfish, on the content. On each resume it loads the stored last-shown times into
 * AdsBannerViewModel, then lets showFullPageBanner and showCatfishBanner check the home-page
 * frequency and, if due, request an ad through the lazily built Retrofit WebServices. Per-banner
 * pending and in-flight flags allow one request at a time and one display until re-armed. Back
 * press closes the drawer, then an open full-page ad, before leaving. The activity also registers
 * a location-provider receiver for its lifetime, starts location updates once consent is granted,
 * and logs a screen view.
 */
package smrt.media.wink.android.activity

import retrofit2.converter.gson.GsonConverterFactory
import app.search.SetCatfishAdsShownJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import androidx.lifecycle.lifecycleScope
import app.location.LocationUpdatesManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import appclose.AppCloseOptionsViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import config.AdsFrequency
import geofence.ConsentHelper
import app.wink.ui.HomeFragment
import retrofit2.Retrofit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.net.adapter.ServiceCallAdapterFactory
import com.squareup.picasso.Picasso
import org.json.JSONObject
import app.ui3.PermissionHelper
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.models.RequestFullPage
import smrt.media.wink.utils.ws.WebServices
import app.analytics.MixpanelTracker.Tracking
import app.ui.events.ActionClickListener2 as ActionClickListener
import app.ui.events.CatfishAdClickListener
import app.ui.events.DialogActionClickListener
import app.ui.events.FullPageAdClickListener
import app.ui.events.HomeActivityBase
import app.ui.events.HomeSetupCallback
import app.domain.usecase.SessionDestructionUseCase
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

/**
 * Home screen activity; its ad state lives in instance fields that the Retrofit callbacks below
 * change on the main thread.
 */
class HomeActivity : HomeActivityBase() {

    companion object {

        /**
         * Static flag, shared by every instance and visible from Java as a plain field.
         */
        @JvmField
        var homeActive = false


        /**
         * Uses the given activity's lazily built WebServices and enqueues the tracker call with
         * SplashActivity's callback, so this returns before the request finishes and the result is
         * handled there.
         */
        @JvmStatic
        fun sendAdTracker(mContext: HomeActivity, adsTrackerData: FullPage_Catfish_AdsTrackerData) {
            val webServices = mContext.webServices
            val call = webServices.adTracker(adsTrackerData)
            call.enqueue(SplashActivity.AdTrackerCallback())


        }
    }

    /**
     * Written to the saved-state bundle under "address-request-pending", together with
     * locationAddress.
     */
    var addressRequestPending = true
    var locationAddress: String = ""
    /**
     * Sent in both ad requests; onResume attaches the home fragment only when this is not blank.
     */
    var pageId: String = ""
    /**
     * Cleared once a full-page ad is added to its frame, so later resumes skip the request until
     * back press re-arms it.
     */
    var fullPageBannerPending = true
    /**
     * Cleared once a catfish ad is shown; nothing in this class sets it back, so each activity
     * instance shows at most one catfish.
     */
    var catfishBannerPending = true
    /**
     * True while a full-page ad sits in its frame; onBackPressed reads it to remove the ad instead
     * of leaving.
     */
    var fullPageShown = false
    /**
     * Set before enqueueing and cleared in both callbacks, so a resume that comes before the
     * response can't start a second request, while a failed one can be retried later.
     */
    private var catfishRequestInFlight = false
    private var fullPageRequestInFlight = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPreferences: SharedPreferences
    lateinit var sharedPref: SharedPreferences
    var skinKey: String = ""
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    /**
     * Built on first use with Gson and ServiceCallAdapterFactory; the JVM getter name is changed
     * so it doesn't clash with the explicit getWebServices() below.
     */
    @get:JvmName("lazyWebServices") private val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory())
        val converterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(
            converterFactory).baseUrl(
            "https://webservices.example/").build().create(
            WebServices::class.java
        ) as WebServices
    }


    /**
     * Renamed getter for the same reason, since getHelper() is declared below.
     */
    @get:JvmName("lazyHelper") private val helper by lazy {
        PermissionHelper(this)
    }

    /**
     * Scoped to this activity's ViewModelStore; the view model is created on the first read of
     * adsBannerViewModel, not at construction.
     */
    private val bannerViewModel = ViewModelLazy(
        AdsBannerViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory },
        {
            this.defaultViewModelCreationExtras
        }
    )

    /**
     * Fetched from this activity's ViewModelProvider on first access.
     */
    private val appCloseOptionsViewModel by lazy {
        ViewModelProvider(this).get(AppCloseOptionsViewModel::class.java)
    }

    /**
     * Registered while the activity is being constructed, which the result API requires before the
     * STARTED state; only RESULT_OK results reach the helper.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            helper.onActivityResultOk()
        }
    }

    val adsBannerViewModel get() = bannerViewModel.value
    /**
     * Alias for the same launcher.
     */
    val userConsentLauncher get() = activityResultLauncher

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeBinding: databinding.HomeActivityBinding
    /**
     * Must be assigned before onResume commits the fragment transaction with a non-blank pageId.
     */
    lateinit var homeFragment: HomeFragment

    /**
     * Order matters: an open drawer is closed first, then a shown full-page ad is dismissed, and
     * only then does the default back action run.
     */
    override fun onBackPressed() {


        if ((homeBinding.drawer as DrawerLayout).isOpen) {
            (homeBinding.drawer as DrawerLayout).close()
        } else if (fullPageShown) {
            (homeBinding.flFullPageBanner as FrameLayout).removeAllViews()
            fullPageShown = false
            // Re-arming the flag lets the next onResume request another full-page ad; the stored
            // time keeps it away within its frequency, as the close button does.
            fullPageBannerPending = true
            adsBannerViewModel.saveAdsLastShown()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // bind the home layout by hand; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.home_activity, null, false)
        // Tracks the view being looked up, so the exception at the end names the first one
        // missing; with no toolbar, for example, it holds R.id.toolbar.
        var missingId = R.id.content_frame
        val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.content_frame)
        if (contentFrame != null) {
            // The inflated root is itself the drawer, so it is passed to the binding both as root
            // and as drawer.
            val drawerLayout = view as DrawerLayout
            missingId = R.id.fl_catfish_banner
            val catfishBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_catfish_banner)
            if (catfishBanner != null) {
                missingId = R.id.fl_full_page_banner
                val fullPageBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_full_page_banner)
                if (fullPageBanner != null) {
                    missingId = R.id.home_root
                    val homeRoot = ViewBindings.findChildViewById<FrameLayout>(view, R.id.home_root)
                    if (homeRoot != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.toolbar_logo
                            val toolbarLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.toolbar_logo)
                            if (toolbarLogo != null) {
                                homeBinding = databinding.HomeActivityBinding(
                                    drawerLayout, contentFrame, drawerLayout, catfishBanner,
                                    fullPageBanner, homeRoot, toolbar, toolbarLogo
                                )


                                firebaseAnalytics = Firebase.analytics


                                // Asynchronous; HomeSetupCallback gets the saved state and goes on
                                // when the response arrives.
                                getWebServices().getMaintenanceStatus()
                                    .enqueue(HomeSetupCallback(this, savedInstanceState))


                                // Initialized before any full-page impression is tracked.
                                Tracking.init(this)

                                // ConsentHelper shares one receiver instance, and onDestroy
                                // unregisters that same instance, so the two calls stay paired.
                                val receiver: BroadcastReceiver = ConsentHelper.providersChangedReceiver.value

                                registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
                                // Success path; the throw below is reached only when a lookup
                                // returned null.
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the instance registered in onCreate.
        unregisterReceiver(ConsentHelper.providersChangedReceiver.value)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras
    }

    override fun onResume() {
        super.onResume()
        // Each call is a no-op unless its banner is still pending and its frequency rule allows
        // it. Both run on every resume, once the stored last-shown times have loaded (until then the
        // view model's copy holds its default, which lets a closed ad show again). The view model is
        // made out here, where its init reads the ad frequency at once; made inside the coroutine, that
        // read waits for the coroutine to suspend, and a cached last-shown time doesn't suspend it.
        val adsBannerViewModel = adsBannerViewModel
        // Tied to the activity lifecycle, so the launched work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            adsBannerViewModel.adsLastShown.value = adsBannerViewModel.adsLastShownFlow.first()
            // Full-page goes first; each method checks its own flags, so both can make a request
            // on the same resume.
            showFullPageBanner()
            showCatfishBanner()
        }
        // With the disclosure agreed and location permitted, the fused client delivers the updates
        // that LocationUpdatesBroadcastReceiver logs.
        if (helper.isConsentGranted()) {
            (LocationUpdatesManager.instance ?: LocationUpdatesManager(applicationContext)
                .also { LocationUpdatesManager.instance = it }).startLocationUpdates()
        }

        // The tag lookup keeps each resume from replacing an already attached fragment again.
        if (!pageId.isBlank() && supportFragmentManager.findFragmentByTag("homeFragment") == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, homeFragment, "homeFragment")
            transaction.commit()
        }




        // track screen views

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            // Logged on every resume, so returning to this screen counts as a new view.
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "Home page"
            )
            putString(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "HomeActivity"
            )
        })
    }

    /**
     * Only the address state is saved here; the ad flags start fresh in a new instance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val defaultLatLng: LatLng = HomeFragment.DEFAULT_LOCATION
        outState.putBoolean("address-request-pending", addressRequestPending)
        outState.putString("location-address", locationAddress)
        super.onSaveInstanceState(outState)
    }

    fun getHelper(): PermissionHelper {
        return helper
    }

    fun getWebServices(): WebServices {
        return webServices
    }

    /**
     * Decides from the home-page catfish interval whether to fetch a footer ad and, if so,
     * inflates it into the catfish frame.
     */
    fun showCatfishBanner() {
        // Check for ads frequency only
        val adsFrequency: AdsFrequency? = adsBannerViewModel.adsFrequency.value
        val pageFrequency: AdsFrequency.IntervalByAdsType? =
            adsFrequency?.homePage
        // onResume assigns this before calling in; a null value here would throw.
        val adsLastShown = adsBannerViewModel.adsLastShown.value!!

        var isActive = false


        // With no home-page frequency the banner stays inactive.
        if (pageFrequency != null) {
            val catFishAdsFrequency =
                pageFrequency.catfishAds
            if (catFishAdsFrequency >= 0) {
                // 0 shows the banner without waiting, a negative value disables it

                if (0L == catFishAdsFrequency) {
                    isActive = true
                } else {
                    // Minutes to milliseconds: a value of 5 gives 300000, so an ad last shown at
                    // time T is due again once the clock reaches T + 300000.
                    val interval: Long = catFishAdsFrequency * 60 * 1000L

                    isActive = System.currentTimeMillis() >= adsLastShown.catfishAds + interval
                }
            }
        }

        // All three must hold, so a shown, not yet due or pending request blocks a new one.
        if (catfishBannerPending && isActive && !catfishRequestInFlight) {
            catfishRequestInFlight = true
            // The same request type serves both banners, with page "home".
            val requestFullPage = RequestFullPage(pageId, "home")
            getWebServices().getFooterCatfishBanner(requestFullPage)
                .enqueue(object : Callback<App_Ads> {
                    // Only the in-flight flag is cleared; pending stays true, so a later resume
                    // asks again.
                    override fun onFailure(call: Call<App_Ads>, t: Throwable) {
                        catfishRequestInFlight = false
                        t.message
                    }

                    // A null or failed body, a response_code other than "1" or an empty image path
                    // leaves the banner pending for the next resume.
                    override fun onResponse(call: Call<App_Ads>, response: Response<App_Ads>) {
                        catfishRequestInFlight = false
                        val body = response.body()
                        if (body != null && response.isSuccessful) {
                            val jsonBody = body as App_Ads


                            if ("1" == jsonBody.response_code) {
                                val android = jsonBody.android
                                val adsUrl = jsonBody.url
                                val adsId = jsonBody.id.toString()
                                // The android field is a path appended to the storage base URL.
                                if (android.length > 0) {
                                    val url =
                                        "https://s3-ap-southeast-1.amazonaws.com/example-bucket" + android

                                    // The frame is passed for layout parameters only; attachToRoot
                                    // is false, and the view is added below once wired.
                                    val inflater = LayoutInflater.from(this@HomeActivity)
                                    val adsView = inflater.inflate(
                                        R.layout.footer_catfish_banner,
                                        homeBinding.flCatfishBanner as FrameLayout, false
                                    )
                                    val imageView =
                                        adsView.findViewById<View>(R.id.img_footer_banner) as ImageView
                                    val requestCreator = Picasso.get().load(url)
                                    requestCreator.fit()
                                    requestCreator.centerInside()
                                    requestCreator.into(imageView)
                                    val homeRoot = findViewById<FrameLayout>(
                                        R.id.home_root
                                    )
                                    // The image click goes to CatfishAdClickListener with the ad's
                                    // id, body, URL and view; the close button gets
                                    // ActionClickListener with the view and 1.
                                    imageView.setOnClickListener(
                                        CatfishAdClickListener(
                                            this@HomeActivity,
                                            adsId,
                                            jsonBody,
                                            adsUrl,
                                            adsView
                                        )
                                    )

                                    (adsView.findViewById<View>(R.id.btn_footer_close) as ImageView).setOnClickListener(
                                        ActionClickListener(
                                            this@HomeActivity,
                                            adsView,
                                            1
                                        )
                                    )

                                    // Raised on the Z axis to draw above sibling views in the
                                    // frame.
                                    adsView.translationZ = 90f

                                    (homeBinding.flCatfishBanner as FrameLayout).addView(adsView)
                                    // Cleared only after the view is added, so an ad that never
                                    // displays can be tried again.
                                    catfishBannerPending = false


                                    // record the last catfish ads
                                    val adsViewModel = adsBannerViewModel
                                    // Runs in the view model's scope, not lifecycleScope, to
                                    // record the catfish show time.
                                    adsViewModel.viewModelScope.launch { SetCatfishAdsShownJob(adsViewModel)() }



                                }
                            }
                        }
                    }
                })

        }
    }


    /**
     * Same flow as showCatfishBanner, but the frequency check is delegated to
     * AdsBannerViewModel.shouldShowFullPageAds, and a shown ad also sets fullPageShown and logs an
     * impression.
     */
    fun showFullPageBanner() {
        // Check for ads frequency only
        val adsFrequency: AdsFrequency? = adsBannerViewModel.adsFrequency.value
        val pageFrequency: AdsFrequency.IntervalByAdsType? =
            adsFrequency?.homePage
        // Passed on without a null check, unlike in the catfish path.
        val adsLastShown = adsBannerViewModel.adsLastShown.value
        val isActive = AdsBannerViewModel.shouldShowFullPageAds(
            pageFrequency,
            adsLastShown
        )

        // Pending is re-armed by back press, so each dismissed full-page ad can be requested again
        // once the frequency allows it.
        if (fullPageBannerPending && isActive && !fullPageRequestInFlight) {
            fullPageRequestInFlight = true
            val requestFullPage = RequestFullPage(pageId, "home")
            getWebServices().getFullPageBanner(requestFullPage)
                .enqueue(object : Callback<App_Ads> {
                    // The failure is dropped; with the ad still pending, the next resume retries.
                    override fun onFailure(call: Call<App_Ads>, t: Throwable) {
                        fullPageRequestInFlight = false
                    }

                    override fun onResponse(call: Call<App_Ads>, response: Response<App_Ads>) {
                        fullPageRequestInFlight = false
                        val body = response.body()
                        if (body != null && response.isSuccessful) {
                            val jsonBody = body as App_Ads


                            if ("1" == jsonBody.response_code) {
                                val android = jsonBody.android
                                val adsUrl = jsonBody.url
                                val adsId = jsonBody.id.toString()
                                // An empty image path means no ad is inflated and the flags stay
                                // as they were.
                                if (android.length > 0) {
                                    val url =
                                        "https://s3-ap-southeast-1.amazonaws.com/example-bucket" + android

                                    val inflater = LayoutInflater.from(this@HomeActivity)
                                    val adsView = inflater.inflate(
                                        R.layout.full_page_banner,
                                        homeBinding.flFullPageBanner as FrameLayout, false
                                    )
                                    val imageView =
                                        adsView.findViewById<View>(R.id.img_full_page_banner) as ImageView
                                    val requestCreator = Picasso.get().load(url)
                                    requestCreator.fit()
                                    requestCreator.centerInside()
                                    requestCreator.into(imageView)
                                    val homeRoot = findViewById<FrameLayout>(
                                        R.id.home_root
                                    )
                                    // Image clicks go to FullPageAdClickListener; the close button
                                    // uses DialogActionClickListener with 1 and the ad view.
                                    imageView.setOnClickListener(
                                        FullPageAdClickListener(
                                            this@HomeActivity,
                                            adsId,
                                            jsonBody,
                                            adsUrl,
                                            adsView
                                        )
                                    )

                                    (adsView.findViewById<View>(R.id.btn_full_page_close) as ImageView).setOnClickListener(
                                        DialogActionClickListener(1, this@HomeActivity, adsView)
                                    )

                                    // Raised on the Z axis like the catfish view, so it covers the
                                    // content.
                                    adsView.translationZ = 90f

                                    (homeBinding.flFullPageBanner as FrameLayout).addView(adsView)
                                    // Both flags change together: the ad is no longer pending and
                                    // back press now dismisses it.
                                    fullPageBannerPending = false
                                    fullPageShown = true


                                    // track impression
                                    val adsId1 = jsonBody.id
                                    // Impression properties for Tracking: the page, the ad kind,
                                    // the numeric ad id and the click URL.
                                    val dataObject = JSONObject()
                                    dataObject.put("page", "home_screen")
                                    dataObject.put("what", "full_page_ad")
                                    dataObject.put("ad_id", adsId1)
                                    dataObject.put("url", adsUrl)
                                    Tracking.track("impression", dataObject)
                                }
                            }
                        }
                    }
                })

        }
    }


}
