/*
 * Shows a partner web page in a WebView. Once the view exists, it asks a lazily built Retrofit
 * service for the page URL of a fixed partner and hands the reply to a callback that holds this
 * fragment. loadPostedUrl opens a URL in the WebView by POSTing the fragment's auth token and
 * location. wv and loadingProgress are bound in onCreateView, so loadPostedUrl and
 * consumeBackPress need the view to have been created first.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.models.OnlinePartner
import smrt.media.wink.utils.ws.WebServices

class OnlinePartnerFragment: Fragment(), OnlinePartnerActivity.BackPressHandler {
  var authToken = ""
  private var currentLocation = ""
  private var skin = ""
  lateinit var wv: WebView
  lateinit var loadingProgress: ProgressBar
  private val webServices by lazy(OnlinePartnerServiceFactory)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments, all three fields keep their empty-string defaults.
    arguments?.apply {
      // A missing token becomes the text "null" through toString on a null String?, not an empty
      // string.
      authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
      currentLocation = arguments?.getString("KEY_CURRENT_LOCATION").toString()
      val retrieveLocation = requireArguments().getBoolean("KEY_FROM_HOME", false)
      // orEmpty gives "" when KEY_SKIN is absent, unlike the toString calls above.
      skin = arguments?.getString("KEY_SKIN").orEmpty()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val v =
      inflater.inflate(R.layout.online_partner_fragment, container, false)
    wv = v.findViewById(R.id.webview_online_partner)
    loadingProgress = v.findViewById(R.id.loading_online_partner)
    val mainLayout = v.findViewById<RelativeLayout>(R.id.online_partner_main_container)
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val partner = OnlinePartner(
      "New WINK+ Treats",
      "",
      ""
    )
    // The request is asynchronous, and the callback receives this fragment so it can reach wv and
    // the fields.
    webServices.getWebviewUrl(
      partner
    ).enqueue(TreatsPartnerCallback(this))
  }

  /**
   * Returns true when the WebView went back in its own history, so the host activity should not
   * handle the press. Returns false at the first page, leaving the press to the activity.
   */
  override fun consumeBackPress(): Boolean {
    return if (wv.canGoBack()) {
      wv.goBack()
      true
    } else {
      false
    }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
    /**
     * Settings are applied before postUrl, so the first load already uses them. For example, token
     * "abc" and location "1.3,103.8" post "customer_token_id=abc&gps_location=1.3,103.8", with the
     * values inserted as they stand.
     */
    fun loadPostedUrl(
      fragment: OnlinePartnerFragment,
      wv: WebView,
      url: String,
    ) {
      wv.settings.apply {
        javaScriptEnabled = true
        mediaPlaybackRequiresUserGesture = true
        @Suppress("DEPRECATION")
        cacheMode = WebSettings.LOAD_NO_CACHE
        setGeolocationEnabled(true)
        useWideViewPort = true
      }
      val postData = "customer_token_id=${fragment.authToken}&gps_location=${fragment.currentLocation}"
      wv.postUrl(url, postData.toByteArray())
      wv.clearCache(true)
      wv.clearHistory()
      // Both clients are given the fragment, so page progress can reach its views.
      wv.webViewClient = ProgressWebViewClient(fragment)
      wv.webChromeClient = ProgressWebClient(fragment)
    }
  }

  /**
   * Passed to lazy as the initializer, so the Retrofit service is built on the first access of
   * webServices, in onViewCreated.
   */
  private object OnlinePartnerServiceFactory: Function0<WebServices> {
    override fun invoke(): WebServices {
      return Retrofit.Builder()
        .addCallAdapterFactory(ServiceCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("https://api.example/")
        .build()
        .create(WebServices::class.java)
    }
  }


}
