/*
 * Stand-ins for three host parts a device has and Robolectric doesn't (not app code):
 * - ShadowAppUpdateManagerFactory: the Play Store's in-app update, answered by Play's own FakeAppUpdateManager.
 * - ShadowRetrofitPlatform: a device's main-thread delivery of Retrofit's callbacks.
 * - ShadowWebEngine: the WebView's engine.
 */
package smrt.media.wink

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/** Play's in-app update needs the Play Store; its own test double stands in (no update available). */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: android.content.Context): AppUpdateManager = FakeAppUpdateManager(context)
    }
}

/** On a device Retrofit hands the app's callbacks to the main thread; it tells a device by the VM's name ("Dalvik"). */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class ShadowRetrofitPlatform {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try { Shadow.directInitialize(Class.forName("retrofit2.Platform")) } finally { System.setProperty("java.vm.name", vm) }
        }
    }
}

/**
 * Stand-in for the WebView's engine (none runs under Robolectric): a URL loaded is kept as the loaded URL and its page
 * shows at once, as the engine tells the app's client (onPageCommitVisible) when the page is drawn; a page the app
 * posts to is loaded so, with the form data it posted kept.
 */
@Implements(android.webkit.WebView::class)
class ShadowWebEngine : org.robolectric.shadows.ShadowWebView() {
    @org.robolectric.annotation.RealObject
    lateinit var web: android.webkit.WebView
    var postedData: ByteArray? = null

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        webViewClient?.onPageCommitVisible(web, url)
    }

    @Implementation
    fun postUrl(url: String, postData: ByteArray) {
        postedData = postData
        loadUrl(url)
    }
}
