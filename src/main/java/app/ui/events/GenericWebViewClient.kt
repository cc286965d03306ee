/*
 * Lets GenericWebviewActivity's web view load only http and https pages itself. Any other scheme
 * is offered to the system as a view intent. The activity's progress indicator is shown from page
 * start until page finish.
 */
package app.ui.events

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import smrt.media.wink.android.activity.GenericWebviewActivity

class GenericWebViewClient(val activity: GenericWebviewActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
        val urlNewString: String = request.url.toString()

        // Non-web links are handed to whichever app can view them
        if (!urlNewString.startsWith("http://") && !urlNewString.startsWith("https://")) {
            // Returns true even when starting the intent throws, so the web view never tries to
            // load an unsupported scheme.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(urlNewString)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.toString()
            }
            return true
        }

        // Returning false lets the web view load ordinary web links in place.
        return false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        activity.loadingProgress.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.loadingProgress.visibility = View.GONE
    }
}
