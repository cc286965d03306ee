package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

/**
 * WebViewClient that keeps the loading and back-navigation states in step with the page. Links
 * that are not http or https are handed to other apps.
 */
class WebViewNavigationClient(
    private val context: Context,
    private val activity: ComponentActivity,
    private val webView: WebView,
    private val isLoading: MutableState<Boolean>,
    private val canGoBack: MutableState<Boolean>
) : WebViewClient() {

    /**
     * Fires once new content is first drawn, which is earlier than onPageFinished, so the loader
     * hides sooner.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        isLoading.value = false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Read again on each page start, so back handling follows the history as it grows.
        if (view != null) canGoBack.value = view.canGoBack()
        isLoading.value = true
    }

    /**
     * True stops the WebView from loading the request. False lets http, https and null requests
     * load in place.
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val webView = this.webView
        val url = request?.url?.scheme
        val reqUrl = request?.url
        if (reqUrl != null && !reqUrl.toString().startsWith("http://") && !reqUrl.toString().startsWith(
                "https://"
            )
        ) {
            if (url.equals("intent")) {
                try {
                    //Create new Intent using the intent uri.
                    val intent = Intent.parseUri(
                        reqUrl.toString(),
                        Intent.URI_INTENT_SCHEME
                    )
                    // Only let web content open browsable activities, never a given component
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector stops page links from targeting a specific
                    // app component.
                    intent.component = null
                    intent.selector = null
                    // Check if there's an application that can handle the intent.
                    if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) !=
                        null
                    ) {

                        // Start the activity with the intent.
                        activity.startActivity(intent)
                        return true
                    } else {
                        //If application not installed get fallback url and load it.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        // The link counts as handled even when no fallback url is given.
                        if (fallbackUrl != null) webView.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: Exception) {
                    //Something went wrong.
                }
            } else {
                try {
                    // Start an activity with the non intent based uri.
                    val intent = Intent(Intent.ACTION_VIEW, reqUrl)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // REQUIRE_NON_BROWSER makes startActivity throw when only a browser could open
                    // the link, so the WebView loads it instead.
                    intent.flags =
                        (Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
                    activity.startActivity(intent)
                    return true
                } catch (e: java.lang.Exception) {
                }
            }
            // Reached only after a failed launch in either branch; returning false below lets the
            // WebView load the url itself, once.
        }

        return false
    }
}
