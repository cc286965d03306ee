package app.ui.events

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import smrt.media.wink.android.activity.BannerWebViewActivity

/**
 * This class shows the loading progress while pages load and opens non-http(s) urls in other apps
 */
class BannerWebViewClient(val activity: BannerWebViewActivity) : WebViewClient() {
    /**
     * Keeps http(s) urls in the webview and hands any other url to an app that can view it
     *
     * @param webview to load in
     * @param request on web
     * @return true if we handled the url load, false otherwise
     */
    override fun shouldOverrideUrlLoading(
        webview: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Returning false lets the WebView load http(s) urls itself. The prefix check is
        // case-sensitive.
        return request
            .url
            .toString()
            .let { url ->
                if (url.startsWith("http://") ||
                    url.startsWith("https://")
                ) {
                    false
                } else {
                    // Other schemes, such as mailto: or tel:, go to ACTION_VIEW. If no app can
                    // open them, the exception is dropped.
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        // ignore
                    }

                    // Stays true even when no app opened the url, so the WebView never tries to
                    // load it.
                    true
                }
            }
    }

    /**
     * From [WebViewClient.onPageStarted], this sets the loading spinner to visible
     *
     * @param view
     * @param url
     * @param favicon
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The same spinner is also toggled by onPageFinished and by BannerWebChromeClient.
        activity.loadingProgress.visibility = View.VISIBLE
    }

    /**
     * From [WebViewClient.onPageFinished], this sets the loading spinner to gone
     *
     * @param view
     * @param url
     */
    override fun onPageFinished(view: WebView, url: String) {
        activity.loadingProgress.visibility = View.GONE
    }

    /**
     * From [WebViewClient.onPageCommitVisible], we do nothing.
     *
     * @param view
     * @param url
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }
}
