/*
 * Builds the home screen: it inflates the layout, binds views, attaches click handlers and
 * requests promo banners. On every resume it refreshes balance, promotion and motoring points
 * through a Retrofit WebServices client that is built lazily. The map fragment reports readiness
 * through MapReadyHelper, and once location permission is held the map is configured and gate
 * assets are observed. A segmented filter control calls back into onPositionChanged, which moves
 * the camera only when the map exists. Network results, gate counts and map actions are handled by
 * separate callback objects, each given this fragment as a constructor argument.
 */
package app.wink.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.cloudinary.android.MediaManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import smrt.media.wink.WINKApplication
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.android.view.CustomSegmentMap
import smrt.media.wink.databinding.HomeFragmentBinding
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.models.RequestPromoBanner
import smrt.media.wink.models.User
import smrt.media.wink.models.WinkPointPromotion
import smrt.media.wink.utils.geofence.GeofenceTransitionsService
import smrt.media.wink.utils.scheduler.WINKGateViewModel
import smrt.media.wink.utils.scheduler.database.GatesDatabase
import smrt.media.wink.utils.ws.WebServices
import app.analytics.LayerAnalytics
import app.analytics.MixpanelTracker
import app.domain.usecase.SessionDestructionUseCase
import com.google.android.gms.maps.model.Marker as PinMarker
import app.net.RetryCallback as BalanceRefreshCallback
import app.net.adapter.ServiceCallAdapterFactory as CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as JsonConverterFactory
import app.ui.events.ActivityClickDispatcher
import app.ui.events.ClickDispatcher
import app.ui.events.ActionClickListener4
import app.ui.events.MultiActionClickListener
import app.ui2.ActionClickListener
import app.ui2.ClickHandler
import app.ui2.MiscClickListener
import app.ui2.SafeClickHandler
import app.ui2.SwitchingClickListener
import app.ui2.ViewClickListener
import app.redemption.MapReadyHelper
import app.ui3.PermissionHelper
import smrt.media.wink.R
import retrofit2.Retrofit

@AndroidEntryPoint
class HomeFragment : HomeFragmentBase(), MapReadyHelper.MapReadyCallback, CustomSegmentMap.MapFilterListener {
    /**
     * The display texts start as "0" and stay so until something assigns them.
     */
    var pointsText: String? = "0"
    var unitText: String = "0"
    var redeemedText: String = "0"
    var voucherText: String? = "0"
    /**
     * Holds 1 or 2, the only segment positions that onPositionChanged acts on; onCreateView resets
     * it to 1.
     */
    var filteringPosition = 1
    lateinit var customSegement: CustomSegmentMap

    private val promoBanners = ArrayList<Bitmap>()

    /**
     * Lazy because requireActivity() throws before the fragment is attached; onMapReady reads it
     * first.
     */
    val activityHelper: PermissionHelper by lazy { PermissionHelper(requireActivity()) }


    @Inject
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    @Inject
    lateinit var gatesDatabase: GatesDatabase

    /**
     * Lazy for the same reason as activityHelper; the file name comes from a string resource and
     * is opened in private mode.
     */
    val preferences by lazy {
        requireActivity().getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        )
    }
    /**
     * Built once per fragment instance on first access, which is the banner request in
     * onCreateView. The custom call adapter and the Gson converter shape every WebServices call
     * made below.
     */
    val webServices: WebServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(CallAdapterFactory())
            .addConverterFactory(JsonConverterFactory.create())
            .baseUrl("https://webservices.api.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    /**
     * A property initializer runs at construction, before the fragment is created, which is when
     * registerForActivityResult must be called. The result handler ignores the returned data and
     * only decides whether to show banners again.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A missing key yields 0, so the stored time counts as long past and startup is marked
            // done.
            val timeC = preferences.getLong("KEY_LAST_CLICK_BANNER", 0)
            val currentDate = Date(timeC)
            val now: Long = Date().time
            // Example: a banner clicked at t and a return at t + 45 s gives 45000 > 30000, so
            // isStartupDone is set. The 1000.0 makes the right side a Double, so the comparison is
            // done in floating point.
            if (currentDate.time < now - 30 * 1000.0) {
                SplashActivity.isStartupDone = true
            }
            // The activity is cast to HomeActivity, so this throws if the fragment is hosted
            // elsewhere. Clearing isSplashReady afterwards means a splash-ready signal triggers
            // the banners only once.
            if (SplashActivity.isStartupDone || SplashActivity.isSplashReady) {
                (activity as HomeActivity).apply {
                    fullPageBannerPending = false
                    fullPageShown = false
                    showCatfishBanner()
                    showFullPageBanner()
                }
                SplashActivity.isSplashReady = false
            }
        }


    var skin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayerAnalytics.log()

        if (arguments != null) {
            // Calling toString() on a nullable String turns a missing key into the text "null"
            // rather than an empty token.
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            requireArguments().getString("KEY_SCAN_CODE")
            val application = requireActivity().application as WINKApplication
        }

        // the media manager is initialised on first use only
        try {
            MediaManager.get()
        } catch (e: IllegalStateException) {
            // This runs only when get() throws IllegalStateException, and the activity is passed
            // as the context.
            MediaManager.init(requireActivity())
        }

    }


    /**
     * Each view reference is assigned in onCreateView. Reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtHomePoints: TextView
    lateinit var txtHomePointsUnit: TextView
    lateinit var txtHomeRedeemedAmount: TextView
    lateinit var txtHomeWinkGate: TextView
    lateinit var containerHomeWinkPlay: LinearLayout
    lateinit var containerHomeWinkTreat: LinearLayout
    lateinit var txtHomeWinkPlay: TextView
    lateinit var txtHomeWinkTreat: TextView
    lateinit var txtHomeWinkGo: TextView
    lateinit var txtHomeGetWink: TextView
    lateinit var txtHomeVoucher: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val homeFragBinding = HomeFragmentBinding.inflate(inflater, container, false)
        val rootView = homeFragBinding.root
        // The cast fails if the loading_home view is not a ProgressBar.
        val llLoader = rootView.findViewById<View>(R.id.loading_home) as ProgressBar

        containerHomeWinkPlay = rootView.findViewById(R.id.container_home_wink_play)
        containerHomeWinkTreat = rootView.findViewById(R.id.container_home_wink_treats)
        txtHomeWinkPlay = rootView.findViewById(R.id.txt_home_wink_play)
        txtHomeWinkTreat = rootView.findViewById(R.id.txt_home_wink_treats)
        viewPager2 = rootView.findViewById(R.id.vi_pager)
        sliderDotspanel = rootView.findViewById(R.id.SliderDots)

        // Maps screen density to a marker zoom value. Example: density 2.0 lies between 1.5 and
        // 2.7, giving 100. Density 3.0 matches no branch, so the shared mapZoom keeps its current
        // value, which is 130 unless an earlier instance changed it.
        val density = this.resources.displayMetrics.density

        if (density >= 4.0) { //xxxhdpi
            mapZoom = 150
        } else if (density < 2.7 && density > 1.5) {
            mapZoom = 100
        } else if (density <= 1.5 && density > 1) {
            mapZoom = 80
        } else if (density <= 1 && density > 0.75) {
            mapZoom = 70
        } else if (density <= 0.75) {
            mapZoom = 60
        }


        Intent().apply {
            getBooleanExtra("KEY_FROM_GATES", false)
        }

        LayerAnalytics.log()


        // The map must be a child fragment of the inflated layout; otherwise the cast throws.
        // MapReadyHelper receives this fragment and calls onMapReady when the map is available.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.wink_gate_map) as SupportMapFragment

        MapReadyHelper(mapFragment, this)


        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("address-request-pending")) {
                savedInstanceState.getBoolean("address-request-pending")
            }
        }


        // Each listener is given a number and this fragment, and dispatches clicks back to it.
        containerHomeWinkPlay.setOnClickListener(ActionClickListener4(this, 2))
        containerHomeWinkTreat.setOnClickListener(ActionClickListener(3, this))

        txtHomePoints = rootView.findViewById(R.id.txt_home_points)
        txtHomePointsUnit = rootView.findViewById(R.id.txt_home_points_unit)
        txtHomeRedeemedAmount = rootView.findViewById(R.id.txt_home_redeemedamount)

        val imvHomePoints = rootView.findViewById<ImageView>(R.id.img_home_points)
        txtHomeWinkGo = rootView.findViewById(R.id.txt_home_wink_go)
        txtHomeGetWink = rootView.findViewById(R.id.txt_home_getwinks)
        txtHomeVoucher = rootView.findViewById(R.id.txt_home_voucher)

        // The control starts at position 1, matching filteringPosition. Registering this fragment
        // routes later taps to onPositionChanged.
        customSegement = rootView.findViewById(R.id.wink_gate_filtering_view)
        customSegement.setFiltering(1)
        filteringPosition = 1
        customSegement.filteringPositionChangeListener = this
        val btnRefresh = rootView.findViewById<ImageView>(R.id.btn_wink_gate_refresh)

        btnRefresh.setOnClickListener(ClickHandler(3, this))
        txtHomeWinkGate = rootView.findViewById(R.id.txt_home_wink_gate)

        rootView.findViewById<LinearLayout>(R.id.home_points_container)
            .setOnClickListener(SafeClickHandler(3, this))
        rootView.findViewById<LinearLayout>(R.id.home_btn_location)
            .setOnClickListener(ClickDispatcher(4, this))
        rootView.findViewById<LinearLayout>(R.id.container_home_wink_go)
            .setOnClickListener(SwitchingClickListener(4, this))
        rootView.findViewById<LinearLayout>(R.id.container_home_merchants)
            .setOnClickListener(ClickDispatcher(4, this))
        rootView.findViewById<LinearLayout>(R.id.container_home_vouchers)
            .setOnClickListener(MiscClickListener(4, this))
        rootView.findViewById<LinearLayout>(R.id.container_home_get_winks)
            .setOnClickListener(ViewClickListener(4, this))
        rootView.findViewById<LinearLayout>(R.id.container_home_redeemed)
            .setOnClickListener(MultiActionClickListener(3, this))

        // This empty holder is shared with the banner callback, so it can keep a string across its
        // steps.
        val urlStringMap =
            Ref.ObjectRef<String>()

        // The slider lists are replaced on each view creation, before the request is made, so the
        // callback fills fresh lists instead of adding to old ones.
        sliderImages = ArrayList()
        sliderIds = ArrayList()
        sliderTitles = ArrayList()
        sliderLinks = ArrayList()

        val request = RequestPromoBanner(authToken)
        val call =
            webServices.getPromoBanner(request)
        // enqueue runs the request off the main thread and delivers the result to
        // PromoBannerCallback.
        call.enqueue(PromoBannerCallback(urlStringMap, this))

        return rootView
    }



    // requests the gates only once per fragment instance
    fun fetchGatesOnce() {
        // The flag is set before loadGates, so any later call does nothing, even while the first
        // load is still pending.
        if (!customerTokenLoaded) {
            customerTokenLoaded = true
            val token = preferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()
            gateViewModel.loadGates(token)
        }
    }

    var customerTokenLoaded = false
    var flag = false


    /**
     * The view model is scoped to this fragment and survives configuration changes along with it.
     */
    val gateViewModel: WINKGateViewModel by viewModels()
    private var gateCountObserver: Observer<Any?>? = null
    override fun onResume() {
        super.onResume()

        // All three requests are issued on every resume and run in parallel; their callbacks
        // finish in any order.
        getUserBalance()
        getPromotionPoints()
        getMotoringPoints()


        // Each observer is tied to the fragment lifecycle and stays until destroy, so the previous
        // one is removed first. Without this, repeated resumes would stack observers and handle
        // every gate update several times.
        gateCountObserver?.let { gateViewModel.gates.removeObserver(it) }
        // A new IntRef is created for each resume, so any count the handler keeps starts again
        // each time.
        val observer = Observer<Any?>(GateCountHandler(
            this,
            getString(R.string.preference_file_wink_gate_sync_key),
            Ref.IntRef()
        ))
        gateCountObserver = observer
        gateViewModel.gates.observe(this, observer)


        val mapPromo = HashMap<String, Any?>()
        mapPromo["page"] = "home_screen"
        // A screen_view event with page home_screen is sent to Mixpanel on every resume.
        MixpanelTracker.Tracking.track("screen_view", JSONObject(mapPromo))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        skin = preferences.getString(
            getString(R.string.preference_file_skin_key),
            ""
        ).toString()
        // A missing or empty skin preference falls back to "pink".
        if (skin.isEmpty()) skin = "pink"
    }


    private fun getPromotionPoints() {
        // The request carries the auth token and a fixed 0.
        val request = WinkPointPromotion(authToken, 0)
        val response =
            webServices.getSubCampaignsCount(request)
        response.enqueue(WinkPointPromotionCallback2(this))
    }

    private fun getUserBalance() {
        val request = User(authToken)
        val response =
            webServices.getUserBalance(request)
        // The call object itself is passed in with the inner UserBalanceCallback4 and the flag
        // false.
        response.enqueue(BalanceRefreshCallback(false, response, UserBalanceCallback4(this)))
    }

    var loaded = false

    private fun getMotoringPoints() {
        val request =
            RequestConvertWinkToEVoucher(authToken)
        val response =
            webServices.getWinkGoPoints(request)
        response.enqueue(MotoringPointsCallback(this))
    }


    var emptyToken = ""
    var authToken = ""


    var shouldResumed = false

    var gateCount = 0


    lateinit var sliderTitles: ArrayList<String>
    lateinit var sliderImages: ArrayList<String>
    lateinit var sliderLinks: ArrayList<String>
    lateinit var sliderIds: ArrayList<String>
    lateinit var viewPager2: ViewPager
    lateinit var sliderDotspanel: LinearLayout
    val defaultBannerImage = ArrayList<String>()
    val defaultURL = ArrayList<String>()
    val promoBannerImageList = ArrayList<String>()
    val promoBannerURLList = ArrayList<String>()

    lateinit var mServiceIntent: Intent

    /**
     * mServiceIntent is assigned only when the service's started flag is false. Any exception from
     * building or starting the service is swallowed.
     */
    fun startGeofenceService() {
        try {
            if (!GeofenceTransitionsService.started) {
                mServiceIntent = Intent(requireActivity(), GeofenceTransitionsService::class.java)
                mServiceIntent.action = "ACTION_RESTART"
                requireActivity().startService(mServiceIntent)
            }
        } catch (e: Exception) {
            // failures to start the service are ignored
        }
    }

    companion object {
        /**
         * Companion members are shared by every instance, so a mapZoom set by one fragment carries
         * over to later ones.
         */
        val DEFAULT_LOCATION = LatLng(1.292754, 103.853343)
        val pinCoordList = ArrayList<LatLng>()
        var mapZoom = 130
    }

    /**
     * Positions other than 1 and 2 are ignored. The position is recorded even when mMap is null,
     * but the camera action is then skipped and nothing replays it later.
     */
    override fun onPositionChanged(position: Int) {
        when (position) {
            2 -> {
                val action = MapCameraAction(this@HomeFragment)
                if (mMap != null) {
                    action.invoke()
                }
                filteringPosition = 2
            }
            1 -> {
                val action = ZoomToPinsAction(this@HomeFragment)
                if (mMap != null) {
                    action.invoke()
                }
                filteringPosition = 1
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap?) {
        if (!activityHelper.hasLocationPermissions()) return
        if (map == null) return
        val delegate = map

        mMap = map


        try {
            delegate.isMyLocationEnabled = true
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val uiSettings = map.uiSettings
        try {
            uiSettings.isMyLocationButtonEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val latLng = WINKGateActivity.DEFAULT_LOCATION

        try {
            delegate.setMaxZoomPreference(18.0f)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }


        // Gate assets are observed only after the map is ready and permission is held, with the
        // fragment view as lifecycle owner.
        gateViewModel.gates.observe(viewLifecycleOwner, GeofenceAssetsCallback(this@HomeFragment, false))
    }

    /**
     * Non-null only after onMapReady passes both of its checks.
     */
    var mMap: GoogleMap? = null

    val markers = ArrayList<PinMarker>()

    val bannerKey = ""
    val pinTargets = ArrayList<Any>()
    val usedVouchers = ArrayList<smrt.media.wink.models.ResponseCustomereVoucherList>()

}
