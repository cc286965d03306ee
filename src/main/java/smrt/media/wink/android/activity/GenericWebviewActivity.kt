/*
 * Sets up a web page screen inside a drawer layout whose drawer is kept shut. onCreate reads the
 * screen name from the launching intent and the customer token from shared preferences. It then
 * finds the WebView and progress bar, and enqueues a getWebviewUrl request whose reply goes to
 * WebViewUrlCallback. The static configureWebView turns on JavaScript, geolocation and wide
 * viewport, turns off caching, and POSTs the stored token to the activity's url field, so url and
 * customerTokenId must hold their values before it runs. onResume logs a screen view under the
 * chosen screen name.
 */
package smrt.media.wink.android.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.drawerlayout.widget.DrawerLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.ui.events.GenericWebViewClient
import app.ui.events.WebViewProgressClient
import app.ui.events.WebViewUrlCallback
import databinding.ActivityGenericWebviewBinding

import smrt.media.wink.R
import smrt.media.wink.models.OnlinePartner
import smrt.media.wink.utils.ws.WebServices

import app.ui3.setupSkinnedToolbar
import base.BaseActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class GenericWebviewActivity : BaseActivity(), TraceFieldInterface {
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    /**
     * Read-only views of webView and progressBar; reading either before onCreate assigns them
     * throws UninitializedPropertyAccessException.
     */
    val wv: WebView get() = webView
    val loadingProgress: ProgressBar get() = progressBar
    lateinit var webviewBinding: ActivityGenericWebviewBinding
    /**
     * Filled from shared preferences in onCreate and stays empty when no token is stored;
     * configureWebView sends it as the POST body.
     */
    var customerTokenId = ""
    /**
     * Target of the POST in configureWebView; onCreate does not set it, so it must be assigned
     * before that call.
     */
    var url: String = ""
    var screenName = ""

    /**
     * Built on first access, which is the getWebviewUrl call in onCreate, and reused on every
     * later access.
     */
    val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        val retrofit = builder.addConverterFactory(
            GsonConverterFactory.create()).baseUrl(
            "https://webservices.rewards.example/").build().create(
            WebServices::class.java
        )
        retrofit as WebServices
    }

    // The trace is not kept: onCreate enters its method trace without one
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onBackPressed() {
        // An open drawer is closed first, so when the drawer is showing, Back takes two presses to
        // leave the screen.
        when {
            webviewBinding.drawer.isOpen -> webviewBinding.drawer.close()
            else -> {
                super.onBackPressed()
                val goToMain = Intent(this, HomeActivity::class.java)
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task
                // rather than stacking another on top.
                goToMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(goToMain)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("GenericWebviewActivity")
        // Each return path below calls exitMethod, so the method trace entered here is closed
        // whether onCreate finishes or leaves early.
        TraceMachine.enterMethod(null, "GenericWebviewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        webviewBinding = ActivityGenericWebviewBinding.inflate(layoutInflater)
        val drawerLayout: DrawerLayout = webviewBinding.drawer
        // Locked closed so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setContentView(webviewBinding.root)
        // Get screen name from intent key
        val extras = intent
        val intentScreenName = extras.getStringExtra("KEY_WV_NAME")
        // A missing or empty KEY_WV_NAME extra falls back to the FAQ name; for example, an intent
        // with no extra gives getString(R.string.wv_name_faq).
        screenName = if (!intentScreenName.isNullOrEmpty()) {
            intentScreenName
        } else {
            getString(R.string.wv_name_faq)
        }

        val sharedPreferences = this.getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
            ) ?: run {
            TraceMachine.exitMethod()
            return
        }
        customerTokenId = sharedPreferences.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
            ).toString()
        setupSkinnedToolbar(this)

        webView = this.findViewById<WebView>(R.id.webview_generic_webview)
        progressBar = this.findViewById<ProgressBar>(R.id.loading_generic_webview)
        val layout = this.findViewById<RelativeLayout>(R.id.generic_webview_container)

        // The screen name is the only non-empty field of the request; the reply arrives
        // asynchronously in WebViewUrlCallback, which is given this activity.
        webServices.getWebviewUrl(OnlinePartner(screenName, "", "")).enqueue(
            WebViewUrlCallback(
                this,
                screenName
            )
        )
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only after creation, so coming back to this screen records
        // another screen view.
        val mFirebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GenericWebviewActivity")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {

        @SuppressLint("SetJavaScriptEnabled")
        @JvmStatic
        fun configureWebView(activity: GenericWebviewActivity, wv: WebView) {
            val webSettings: WebSettings = wv.settings
            // Scripts and geolocation are allowed for the loaded page, while media still needs a
            // user gesture before it plays.
            webSettings.javaScriptEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture = true;
            // Native web settings
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setGeolocationEnabled(true)
            webSettings.useWideViewPort = true

        // The body is form-encoded, so a token abc123 is sent as customer_token_id=abc123.
        val postData = "customer_token_id=${activity.customerTokenId}"
            wv.postUrl(activity.url, postData.toByteArray())

        // Page navigation goes to GenericWebViewClient and loading-progress callbacks go to
        // WebViewProgressClient, both given the activity.
        wv.webViewClient = GenericWebViewClient(activity)
            wv.webChromeClient = WebViewProgressClient(activity)
        }
    }
}
