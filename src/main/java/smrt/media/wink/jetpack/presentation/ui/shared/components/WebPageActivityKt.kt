/*
 * Composables for showing web pages inside the app. openInCustomTab checks a url and hands it to a
 * Custom Tab through an activity-result launcher; a url that fails the check leaves the screen
 * instead. WebContent embeds a WebView through AndroidView. Its isLoading, showError and
 * localHolder states are shared with WebViewFactory, and localHolder also feeds LoadUrlAction and
 * GoBackAction. LoadingAnimationOverlay shows while isLoading is true. WebPageScreen places
 * WebContent inside a titled scaffold.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import app.ui.general.ScaffoldWithTitle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import smrt.media.wink.jetpack.presentation.ui.shared.components.findComponentActivity as findActivity
import app.ui.theme.ColorFilterHolder
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.BackPressHandler
import smrt.media.wink.jetpack.presentation.ui.shared.components.GoBackAction
import smrt.media.wink.jetpack.presentation.ui.shared.components.LaunchIntentAction
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadUrlAction
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebViewFactory
import style.toolbarColor

@Composable
fun openInCustomTab(url: String) {
    val context = LocalContext.current
    val activity = context.findActivity()

    // A url that fails validation or is blank leaves the screen through the activity's back
    // dispatcher, and the tab is never built.
    if (!URLUtil.isValidUrl(url) || url.isBlank()) {
        activity.onBackPressedDispatcher.onBackPressed()
        return
    }
    val drawable = ContextCompat.getDrawable(
        context,
        R.drawable.baseline_arrow_back_ios_new_24
    )
    val backButton = drawable?.toBitmap()
    val builder = CustomTabsIntent
        .Builder()

    builder.setCloseButtonIcon(backButton!!);
    builder.setShowTitle(true);
    builder.setUrlBarHidingEnabled(true);

    builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)


    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setNavigationBarColor(ColorFilterHolder.navigationBar.hashCode())
        .setToolbarColor(toolbarColor.hashCode())
        .build()


    builder.setDefaultColorSchemeParams(colorSchemeParams)

    val customTabsIntent = builder.build()
    // Setting the data on the inner intent is what makes the later launch open this page.
    customTabsIntent.intent.data = Uri.parse(url)
    // The referrer is an android-app uri naming this package, so the page sees the app as its
    // source.
    customTabsIntent.intent.putExtra(
        Intent.EXTRA_REFERRER,
        Uri.parse("android-app://" + context.packageName)
    )

    // Whatever the tab returns on closing is handed to BackPressHandler built around the same
    // activity.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = BackPressHandler(activity)
    )

    // LaunchedEffect runs once per url, so the launch action does not repeat on each
    // recomposition.
    LaunchedEffect(url) {
        LaunchIntentAction(launcher, intentHolder = customTabsIntent)()
    }


}

/**
 * Draws a full-size box over a 90 percent opaque loading background, with a zIndex of 10 so it
 * sits above siblings. A popup inside it loops the Lottie animation forever, and nothing is
 * composed while visible is false.
 */
@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
) {


    // The composition is remembered before the visibility check, so it stays loaded while the
    // animation is hidden and shown again. Its value is null until loading finishes.
    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_lottie_webview_loading))


    if (visible)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFilterHolder.loadingBackground.copy(0.9f))
                .zIndex(10f),
        ) {
            Popup {
                LottieAnimation(
                    composition = composition.value,
                    modifier = modifier,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
}


/**
 * Same looping animation as LoadingAnimation but with no backdrop box; the popup puts it in its
 * own window above the embedded WebView.
 */
@Composable
fun LoadingAnimationOverlay(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
) {

    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_lottie_webview_loading))


    if (visible)
        Popup {
            LottieAnimation(

                composition = composition.value,
                modifier = modifier,

                iterations = LottieConstants.IterateForever,
            )
        }


}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebContent(
    url: String,
    modifier: Modifier = Modifier,
) {
    // Starts as true so the overlay covers the view before the first page commits.
    val isLoading = remember { mutableStateOf(true) }
    val showError = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = context.findActivity()
    // Holds the WebView created by the factory, so the update step and the back action reach the
    // same instance.
    val localHolder = remember { mutableStateOf<WebView?>(null) }


    LoadingAnimationOverlay(modifier = Modifier.fillMaxSize(), visible = isLoading.value)
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AndroidView(
            factory = WebViewFactory(context, activity, isLoading, showError, localHolder),
            modifier = Modifier.fillMaxSize(),
            update = remember(localHolder, url) {
                LoadUrlAction(
                    loaderWebView = localHolder,
                    currentUrl = url,
                )
            }
        )
        // Back presses go to the previous page while the web view can go back
        BackHandler(
            enabled = showError.value,
            onBack = remember(localHolder) { GoBackAction(localHolder) },
        )

    }
}


@Composable
fun WebPageScreen(
    navController: NavController,
    title: String,
    url: String,
    modifier: Modifier = Modifier,

    ) {
    ScaffoldWithTitle(
        titleName = title,
        navController = navController,
    ) {
        // The scaffold's inner padding keeps the page clear of its title bar.
        WebContent(url, modifier = modifier.padding(it))
    }
}
