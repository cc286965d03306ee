/*
 * Opens the URL given in the launching intent inside a WebView, and reports a Mixpanel dismiss
 * event when the activity is destroyed. onCreate reads the URL, ad id and banner type extras into
 * fields, configures the WebView, loads the page and attaches the banner client classes, which
 * receive this activity. Back first closes the drawer, then steps back through the page history,
 * and only then returns to HomeActivity. onResume logs a Firebase screen view named after the URL,
 * and onDestroy sends the stored extras to Mixpanel. onCreate is traced as in the other
 * activities, with exitMethod called on both of its exit paths.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import databinding.WebviewBinding
import org.json.JSONObject
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import app.analytics.MixpanelTracker
import app.ui.events.BannerWebChromeClient
import app.ui.events.BannerWebViewClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class BannerWebViewActivity : BaseActivity(), TraceFieldInterface {
    private lateinit var webviewBinding: WebviewBinding
    private lateinit var wv: WebView
    private lateinit var loadingBar: ProgressBar
    /**
     * This read-only view of the progress bar is valid only after onCreate has assigned
     * loadingBar.
     */
    val loadingProgress: ProgressBar get() = loadingBar
    private var currentUrl = ""
    private var urlName: String? = ""
    /**
     * -1 is the value kept when the AD_ID extra is absent, because onCreate passes the same
     * default.
     */
    private var adId: Int? = -1
    private var bannerType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BannerWebViewActivity")
        TraceMachine.enterMethod(null, "BannerWebViewActivity#onCreate", null)

        super.onCreate(savedInstanceState)
        webviewBinding = WebviewBinding.inflate(layoutInflater)
        webviewBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(webviewBinding.root)

        urlName = this.intent.getStringExtra("URL_NAME")
        adId = this.intent.getIntExtra("AD_ID", -1)
        // With the elvis fallback, bannerType is non-null from here on, and the initial value is
        // also non-null, so the assertion in onDestroy holds on every path.
        bannerType = this.intent.getStringExtra("BANNER_TYPE") ?: ""

        // The early return calls exitMethod first so that the trace opened above is still closed.
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            ?: run {
                TraceMachine.exitMethod()
                return
            }
        val token =
            sharedPref.getString(getString(R.string.preference_file_customer_token_key), "")

        setupSkinnedToolbar(this)

        wv = findViewById(R.id.webview_generic_webview)
        loadingBar = findViewById(R.id.loading_generic_webview)
        val errorContainer = findViewById<RelativeLayout>(R.id.generic_webview_container)
        val actionUrlName = urlName

        // JavaScript runs in the page, media waits for a user gesture, LOAD_NO_CACHE fetches every
        // load from the network, and the wide viewport honors the page's viewport meta tag.
        wv.settings.apply {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            @Suppress("DEPRECATION")
            setGeolocationEnabled(true)
            useWideViewPort = true
        }

        // A null URL extra becomes an empty string, and that empty string is what gets loaded.
        currentUrl = actionUrlName ?: ""
        wv.loadUrl(currentUrl)
        wv.webViewClient = BannerWebViewClient(this)
        wv.webChromeClient = BannerWebChromeClient(this)


        TraceMachine.exitMethod()

    }


    override fun onResume() {
        super.onResume()

        // The screen name is the raw URL extra, so it may be null.
        val bundle = Bundle()
        bundle.apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, urlName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BannerWebViewActivity")
        }
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }


    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Hook required by TraceFieldInterface
    override fun _nr_setTrace(trace: Trace) {
    }



    /**
     * Back is handled in this order: an open drawer closes first, then the WebView steps back
     * through its history, and only when both are exhausted does the activity leave.
     */
    override fun onBackPressed() {
        when {
            webviewBinding.drawerLayout.isOpen ->
                webviewBinding.drawerLayout.close()

            (wv.canGoBack()) ->
                wv.goBack()

            else -> {
                super.onBackPressed()
                val intent = Intent(this, HomeActivity::class.java)
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task
                // instead of stacking a new copy on top of them.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                this.finish()
            }
        }
    }


    /**
     * Runs on every destroy of the activity. For example, with BANNER_TYPE "promo", AD_ID 7 and
     * URL_NAME u, the event payload is page "home_screen", what "promo", ad_id 7, url u.
     */
    override fun onDestroy() {
        super.onDestroy()
        val token = bannerType!!
        val actionUrlName = urlName ?: ""
        val adID = adId
        val pageTracker = JSONObject()
        pageTracker.put("page", "home_screen")
        pageTracker.put("what", token)
        pageTracker.put("ad_id", adID)
        pageTracker.put("url", actionUrlName)
        MixpanelTracker.Tracking.track("dismiss", pageTracker)
    }


}
