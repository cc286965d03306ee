/*
 * Shows one merchant: name, logo and description come straight from the launching intent, and
 * getMerchantDetails fetches the rest, with the result going to MerchantListCallback. The layout
 * is inflated by hand and checked view by view before MerchantDetailsBinding is built, so a layout
 * missing any required view fails at once with that view's resource name. Tapping the logo is
 * handled by BannerClickListener, which gets the website status and URL. onCreate sits between New
 * Relic tracing calls, and onStart and onStop report visibility to ApplicationStateMonitor.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.databinding.MerchantDetailsBinding
import app.redemption.MerchantContactsAdapter
import app.ui.events.BannerClickListener
import app.ui.events.MerchantListCallback
import app.ui3.setupSkinnedToolbar
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.squareup.picasso.Picasso
import smrt.media.wink.R
import smrt.media.wink.models.IndustryMerchantID
import smrt.media.wink.utils.ws.WebServices
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

@Instrumented
class MerchantDetailsActivity : BaseActivity(), TraceFieldInterface {

    lateinit var merDetailsBinding: MerchantDetailsBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Built on the first read of value, which happens at the getMerchantDetails call in onCreate,
     * so each activity instance gets its own Retrofit client. Calls go through
     * ServiceCallAdapterFactory and bodies are converted with Gson.
     */
    private val webServicesLazy  = lazy {
        val clientBuilder = Retrofit.Builder()
        val interceptor = ServiceCallAdapterFactory()
        clientBuilder.addCallAdapterFactory(interceptor)
        val converterFactory = GsonConverterFactory.create()
        clientBuilder.addConverterFactory(
            converterFactory).baseUrl(
            "https://webservices.service.example/").build().create(
            WebServices::class.java
        ) as WebServices
    }
    /**
     * Holds this activity so it can be passed to MerchantListCallback.
     */
    private val activityInstance = this

    /**
     * Public and nullable, assigned from the layout in onCreate.
     */
    var addressList: RecyclerView? = null
    lateinit var addressAdapter: MerchantContactsAdapter

    /**
     * Kept as a field because onResume builds the screen name from it; it stays null if the intent
     * lacks the extra.
     */
    private var merchantName:String? = ""

    override fun onBackPressed() {
        if (merDetailsBinding.drawer.isOpen) {
            merDetailsBinding.drawer.close()
        }
        else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MerchantDetailsActivity")
        TraceMachine.enterMethod(null, "MerchantDetailsActivity#onCreate", null)


        super.onCreate(savedInstanceState)


        // Inflated with no parent, so the root must be the DrawerLayout itself or the cast on the
        // next line throws.
        val rootView = layoutInflater.inflate(R.layout.merchant_details_activity, null, false)
        val drawerLayout = rootView as DrawerLayout
        // Every view of the layout must be present; the first missing one is reported
        val missingId = when {
            // The branch order decides which id is reported: if both home_root and toolbar are
            // missing, home_root is named.
            ViewBindings.findChildViewById(rootView, R.id.home_root) as FrameLayout? == null -> R.id.home_root
            ViewBindings.findChildViewById(rootView, R.id.img_merchant_details_logo) as ImageView? == null -> R.id.img_merchant_details_logo
            ViewBindings.findChildViewById(rootView, R.id.lv_merchant_addresses) as RecyclerView? == null -> R.id.lv_merchant_addresses
            ViewBindings.findChildViewById(rootView, R.id.merchant_details_main_container) as RelativeLayout? == null -> R.id.merchant_details_main_container
            ViewBindings.findChildViewById(rootView, R.id.nav_view) as NavigationView? == null -> R.id.nav_view
            ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar? == null -> R.id.toolbar
            ViewBindings.findChildViewById(rootView, R.id.toolbar_logo) as ImageView? == null -> R.id.toolbar_logo
            ViewBindings.findChildViewById(rootView, R.id.txt_description_product_service) as TextView? == null -> R.id.txt_description_product_service
            ViewBindings.findChildViewById(rootView, R.id.txt_merchant_description) as TextView? == null -> R.id.txt_merchant_description
            ViewBindings.findChildViewById(rootView, R.id.txt_merchant_details_name) as TextView? == null -> R.id.txt_merchant_details_name
            ViewBindings.findChildViewById(rootView, R.id.txt_outlets_info) as TextView? == null -> R.id.txt_outlets_info
            else -> 0
        }
        // 0 is never a valid resource id, so it stands for "nothing missing".
        if (missingId != 0) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The same DrawerLayout is passed as both root and drawer, so merDetailsBinding.root and
        // merDetailsBinding.drawer are one view.
        merDetailsBinding = MerchantDetailsBinding(drawerLayout, drawerLayout)
        merDetailsBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)


        setContentView(merDetailsBinding.root)
        firebaseAnalytics =
            Firebase.analytics
        val sharedPrefs =
            getSharedPreferences(getString(smrt.media.wink.R.string.preference_key), Context.MODE_PRIVATE)
                ?: run {
                    // Exits the traced method before the early return, so enterMethod still gets
                    // its matching exit.
                    TraceMachine.exitMethod()
                    return
                }
        sharedPrefs.getString(getString(R.string.preference_file_customer_token_key), "")
        val merchantId:String
        val merchantDescription: String?
        val merchantLinkToWebsiteStatus: String?
        val merchantWebsiteUrl: String?
        setupSkinnedToolbar(this)

        // The intent must carry KEY_MERCHANT_ID; if it is absent, casting null to String throws
        // and onCreate stops here.
        merchantId = intent.getStringExtra("KEY_MERCHANT_ID") as String
        merchantName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val merchantLogoUrl = intent.getStringExtra("KEY_MERCHANT_LOGO_URL")
        merchantDescription = intent.getStringExtra("KEY_MERCHANT_DESCRIPTION")
        merchantLinkToWebsiteStatus = intent.getStringExtra("KEY_MERCHANT_LINK_TO_WEBSITE_STATUS")
        merchantWebsiteUrl = intent.getStringExtra("KEY_MERCHANT_WEBSITE_URL")

        // Each of these ids was confirmed present by the check above, so findViewById finds them.
        val merchantNameText = findViewById<TextView>(R.id.txt_merchant_details_name)
        val merchantLogo = findViewById<ImageView>(R.id.img_merchant_details_logo)
        val merchantDescriptionText = findViewById<TextView>(R.id.txt_merchant_description)
        addressList = findViewById<RecyclerView>(R.id.lv_merchant_addresses)

        val merContainer = findViewById<RelativeLayout>(R.id.merchant_details_main_container)

        merchantNameText.text = merchantName


        Picasso.get().load(merchantLogoUrl).into(merchantLogo)
        merchantDescriptionText.text = merchantDescription


        val container = findViewById<FrameLayout>(R.id.home_root)
        // The website status and URL go unchanged to BannerClickListener, together with the
        // container and drawer root it is given.
        merchantLogo.setOnClickListener(
            BannerClickListener(
                merchantLinkToWebsiteStatus,
                merchantWebsiteUrl,
                this,
                container,
                merDetailsBinding.root)
        )
        // Wraps the merchant id from the intent as the request parameter.
        val merchantIdParam = IndustryMerchantID(merchantId)


        // enqueue does not wait for the response; it arrives later in MerchantListCallback.
        webServicesLazy.value.getMerchantDetails(merchantIdParam).enqueue(
            MerchantListCallback(
                activityInstance))

        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        // With no KEY_MERCHANT_NAME extra, merchantName is null and the name becomes "Club+
        // Merchants: Merchant - null".
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Club+ Merchants: Merchant - "+merchantName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MerchantDetailsActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Required by TraceFieldInterface; the trace is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
