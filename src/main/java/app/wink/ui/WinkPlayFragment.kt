/*
 * Shows the Play partner page in a WebView. Once the view exists, it asks a lazily built Retrofit
 * service for the page URL of a fixed partner and hands the reply to a callback that holds this
 * fragment. loadPostedUrl POSTs the fragment's auth token and location to that URL and attaches
 * progress clients. wv is bound in onCreateView, so loadPostedUrl and consumeBackPress rely on the
 * view having been created.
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
import smrt.media.wink.WINKApplication
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.models.OnlinePartner
import smrt.media.wink.utils.ws.WebServices

class WinkPlayFragment : Fragment(), WINKPlayActivity.BackPressHandler {
  var authToken = ""
  private var currentLocation = ""
  private var skin = ""
  lateinit var wv: WebView
  lateinit var loadingProgress: ProgressBar
  private val webServices by lazy(WinkPlayServiceFactory)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      // A missing token turns into the text "null" through toString on a null String?.
      authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
      currentLocation = arguments?.getString("KEY_CURRENT_LOCATION").toString()
      // Replaces the value read from the arguments just above, so the posted location always comes
      // from the application's stringValue.
      currentLocation = (activity?.application as WINKApplication).stringValue
      val retrieveLocation = requireArguments().getBoolean("KEY_FROM_HOME", false)
      // orEmpty yields "" when KEY_SKIN is absent.
      skin = arguments?.getString("KEY_SKIN").orEmpty()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val v = inflater.inflate(
      R.layout.wink_play_fragment, container, false
    )
    wv = v.findViewById(R.id.webview_wink_play)
    loadingProgress = v.findViewById(R.id.loading_wink_play)
    val mainLayout = v.findViewById<RelativeLayout>(R.id.wink_play_main_container)
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val partner = OnlinePartner(
      "New WINK+ Play",
      "",
      ""
    )
    // The request is enqueued asynchronously, and PlayPartnerCallback gets this fragment to reach
    // wv and the posted fields.
    webServices.getWebviewUrl(
      partner
    ).enqueue(PlayPartnerCallback(this))
  }

  /**
   * Returns true after stepping back in the WebView history, and false at the first page so the
   * host activity handles the press.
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
     * Settings are applied before the POST, so the first load uses them. For example, token "t1"
     * and location "1.3,103.8" post "customer_token_id=t1&gps_location=1.3,103.8", with the values
     * not encoded.
     */
    fun loadPostedUrl(
      fragment: WinkPlayFragment,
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
      // Both clients receive the fragment so page progress can reach its views.
      wv.webViewClient = ProgressWebViewClientAlt(fragment)
      wv.webChromeClient = PartnerProgressWebClient(fragment)
    }
  }

  /**
   * Serves as the lazy initializer, building the service on the first access in onViewCreated.
   */
  private object WinkPlayServiceFactory: Function0<WebServices> {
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
