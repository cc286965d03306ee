/*
 * Shows the activity's loading indicator while a page loads and hides it once progress reaches
 * 100.
 */
package app.ui.events

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import smrt.media.wink.android.activity.GenericWebviewActivity

class WebViewProgressClient(private val activity: GenericWebviewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Checking for GONE first means visibility is set once per load, not on every progress
        // step.
        if (newProgress < 100 && activity.loadingProgress.visibility == View.GONE) {
            activity.loadingProgress.visibility = View.VISIBLE
        }
        if (newProgress == 100) {
            activity.loadingProgress.visibility = View.GONE
        }
    }
}
