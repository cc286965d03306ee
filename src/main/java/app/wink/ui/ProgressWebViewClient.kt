/*
 * WebView client for OnlinePartnerFragment that shows its progress bar while a page loads and
 * hands links that are not http or https to another app.
 */
package app.wink.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class ProgressWebViewClient(private val fragment: OnlinePartnerFragment) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        fragment.loadingProgress.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        fragment.loadingProgress.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Returning false lets the WebView load web links. Other schemes go to an ACTION_VIEW
        // intent, an exception such as no matching app is swallowed, and returning true keeps the
        // WebView from loading them.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                fragment.startActivity(intent)
            } catch (ex: Exception) {
                ex.toString()
            }
            return true
        }
    }
}
