/*
 * Hosts WinkPlayFragment in a drawer layout whose drawer is locked closed, but only for a
 * signed-in customer. With no stored customer token, it passes the incoming link path to
 * BitmapDescriptors.open and builds no fragment. For a signed-in customer, it sends an ad tracker
 * call when opened from a link, reads the home flag, location and skin, and hands them to the
 * fragment along with the token. The address flag and location address survive recreation:
 * onSaveInstanceState writes them and onCreate restores them under the same two keys. Back presses
 * go to the drawer first, then to the fragment if it implements BackPressHandler.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.ui.events.WinkPlayBaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import databinding.ActivityDrawerBinding
import app.wink.ui.WinkPlayFragment
import kotlinx.coroutines.launch
import navigation.BitmapDescriptors
import retrofit2.converter.gson.GsonConverterFactory
import app.data.repository.WinkBalanceCacheRepository
import smrt.media.wink.R
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.utils.ws.WebServices
import app.ui3.setupSkinnedToolbar
import smrt.media.wink.android.activity.SplashActivity.AdTrackerCallback
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class WINKPlayActivity : WinkPlayBaseActivity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    var fromHome = false
    lateinit var winkPlayBinding: ActivityDrawerBinding
    lateinit var winkBalanceCacheRepository: WinkBalanceCacheRepository

    var appSkin = ""
    var addressRequestPending: Boolean = true
    var locationAddress: String = ""
    var currentLocation: String = ""

    /**
     * Built on first access, which happens only when a signed-in customer opens the screen from a
     * link.
     */
    private val webServices: WebServices by lazy {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        val client = GsonConverterFactory.create()

        val retrofit = retrofitBuilder.addConverterFactory(
                client).baseUrl(
                "https://api.example/").build().create(
                WebServices::class.java)
        retrofit as WebServices
    }

    /**
     * Implemented by the hosted fragment to take part in back navigation; returning true means it
     * handled the press and the activity does nothing more.
     */
    interface BackPressHandler {
        fun consumeBackPress(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        winkPlayBinding = ActivityDrawerBinding.inflate(layoutInflater)
        winkPlayBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(winkPlayBinding.root)

        val sharedPref = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing token reads as an empty string, which sends the flow into the signed-out
        // branch below.
        val customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        val appLinkData: Uri? = intent?.data
        if (customerToken.isBlank()) {
            // Drops everything up to the first slash, so a path of /offers/12 becomes offers/12; a
            // null link or path gives an empty string.
            val path = appLinkData?.path?.let { it.substringAfter("/") } ?: ""
            BitmapDescriptors.open(this, path)
        } else {
            // Set only in this branch, which is why onResume checks isInitialized before logging.
            firebaseAnalytics = Firebase.analytics

            if (appLinkData != null) {
                // [catfish] deep link tracker
                webServices.adTracker(FullPage_Catfish_AdsTrackerData("WINK+ Play", "", customerToken, "", "deeplink"))
                    .enqueue(AdTrackerCallback())
            }

            fromHome = intent.getBooleanExtra("KEY_FROM_HOME", false)
            if (!fromHome) {
                addressRequestPending = true

                if (savedInstanceState != null) {
                    // Retrieve saved state
                    val savedAddressRequestPending = "address-request-pending"
                    // Each key is checked before reading, so a bundle saved without it keeps the
                    // default set above.
                    if (savedInstanceState.keySet().contains(savedAddressRequestPending))
                        addressRequestPending = savedInstanceState.getBoolean(savedAddressRequestPending)

                    val savedLocationAddress = "location-address"
                    if (savedInstanceState.keySet().contains(savedLocationAddress))
                        locationAddress = (savedInstanceState.getString(savedLocationAddress) as String?).toString()
                }
            } else {
                // Callers that set KEY_FROM_HOME must also supply KEY_CURRENT_LOCATION; without it
                // the non-null assertion throws.
                currentLocation = intent.getStringExtra("KEY_CURRENT_LOCATION")!!
            }

            // The stored skin is used whenever the key exists, even if its value is empty; pink
            // applies only when the key is absent.
            if (sharedPref.contains(getString(R.string.preference_file_skin_key))) {
                appSkin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
            } else {
                appSkin = "pink"
            }

            setupSkinnedToolbar(this)

            // After recreation the fragment manager restores the fragment itself, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                val fragment = WinkPlayFragment()

                val args = Bundle().apply {
                    putString("KEY_AUTH_TOKEN", customerToken)
                    putString("KEY_CURRENT_LOCATION", currentLocation)
                }
                args.putBoolean("KEY_FROM_HOME", fromHome)
                args.putString("KEY_SKIN", appSkin)

                fragment.arguments = args
                // This tag must match the lookup in onBackPressed, or fragment back handling is
                // skipped.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content_frame, fragment, "WINKPlayFragment")
                    .commit()
            }
        }
    }

    override fun onBackPressed() {
        if (winkPlayBinding.drawer.isOpen) {
            winkPlayBinding.drawer.close()
        } else {
            when (val fragment = supportFragmentManager.findFragmentByTag("WINKPlayFragment")) {
                is BackPressHandler -> if (!fragment.consumeBackPress()) super.onBackPressed()
                else -> super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINK+ Play", FirebaseAnalytics.Param.SCREEN_CLASS to "WINKPlayActivity")
        if (::firebaseAnalytics.isInitialized) firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStop() {
        // The invalidation runs in a coroutine on lifecycleScope, so onStop does not wait for it
        // to finish.
        lifecycleScope.launch {
            winkBalanceCacheRepository.invalidateBalance()
        }
        super.onStop()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        val savedAddressRequestPending = "address-request-pending"
        savedInstanceState.putBoolean(savedAddressRequestPending, addressRequestPending)

        val savedLocationAddress = "location-address"
        savedInstanceState.putString(savedLocationAddress, locationAddress)

        super.onSaveInstanceState(savedInstanceState)
    }
}
