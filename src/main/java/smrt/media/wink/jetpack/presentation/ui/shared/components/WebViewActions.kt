package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import extensions.findActivity

/** The activity hosting this context, as the web pages need it for back presses and results. */
fun Context.findComponentActivity(): ComponentActivity = findActivity() as ComponentActivity

/**
 * Builds the page's WebView with JavaScript and DOM storage on, kept in step by
 * WebViewNavigationClient, and keeps it in webViewHolder.
 */
class WebViewFactory(
    private val context: Context,
    private val activity: ComponentActivity,
    private val isLoading: MutableState<Boolean>,
    private val canGoBack: MutableState<Boolean>,
    private val webViewHolder: MutableState<WebView?>,
) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(viewContext: Context): WebView = WebView(viewContext).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewNavigationClient(context, activity, this, isLoading, canGoBack)
        webViewHolder.value = this
    }
}

/** Loads currentUrl into the held WebView, unless it is already showing it. */
class LoadUrlAction(
    private val loaderWebView: MutableState<WebView?>,
    private val currentUrl: String,
) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        val webView = loaderWebView.value ?: view
        if (webView.url != currentUrl) webView.loadUrl(currentUrl)
    }
}

/** Goes back one page in the held WebView. */
class GoBackAction(private val webViewHolder: MutableState<WebView?>) : () -> Unit {
    override fun invoke() {
        webViewHolder.value?.goBack()
    }
}
