package app.ui.events

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import smrt.media.wink.android.activity.BannerWebViewActivity

/**
 * This class updates the loading spinner when the web page progress is updated and there is load
 */
class BannerWebChromeClient(val activity: BannerWebViewActivity) : WebChromeClient() {
    /**
     * From [WebChromeClient.onProgressChanged] this is to update the loading spinner while if
     * content is still loading from the webview
     *
     * @param view the webview
     * @param newProgress as [Int]
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Below 100 the spinner is shown only if it is GONE, so an INVISIBLE spinner stays hidden.
        // At 100 it is always hidden.
        if (newProgress < 100) {
            if (activity.loadingProgress.visibility == View.GONE) {
                activity.loadingProgress.visibility = View.VISIBLE
            }
        } else {
            activity.loadingProgress.visibility = View.GONE
        }
    }
}
