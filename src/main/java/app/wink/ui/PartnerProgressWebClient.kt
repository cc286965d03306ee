/*
 * Shows WinkPlayFragment's loading indicator while its page loads and hides it on completion:
 * progress 40 makes it visible, and progress 100 sets it GONE.
 */
package app.wink.ui

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class PartnerProgressWebClient(val fragment: WinkPlayFragment):WebChromeClient(){
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if(newProgress < 100){
            if (fragment.loadingProgress.visibility == View.GONE){
                fragment.loadingProgress.visibility = View.VISIBLE
            }
        }else {
            fragment.loadingProgress.visibility = View.GONE
        }
    }

}
