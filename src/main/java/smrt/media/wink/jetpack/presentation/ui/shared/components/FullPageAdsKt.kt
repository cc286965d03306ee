/*
 * Shows a full-screen ad over the current screen and handles its clicks, close and tracking.
 * WinkFullPageAds2 reads the ad and its last-shown state from AdsBannerViewModel, uses lifecycle
 * flags and a frequency check to decide whether to show it, and fetches the ad while it may be
 * shown. It also adds or removes the current route in appScaffoldViewModel.fullPageAdsRoutes.
 * Clicking or closing saves the last-shown time, clears the ad data and sets freezeVisibility, so
 * nothing shows again until the next ON_RESUME. WinkFullPageAdsLayout draws the image with a close
 * button and logs an impression once per image path.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import config.AdsFrequency
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import app.ui.general.WinkImage as NetworkImage
import kotlinx.coroutines.flow.update
import app.navigation.navigateToLogin
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.models.RequestFullPage
import smrt.media.wink.models.WinkPointPromotion
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun WinkFullPageAds2(
    navController: NavController,
    authToken: String,
    adsBannerViewModel: AdsBannerViewModel,
    appScaffoldViewModel: AppScaffoldViewModel,
    permissionsViewModel: PermissionsViewModel,
    locationSettingsViewModel: LocationSettingsViewModel,
    adsFrequency: AdsFrequency.IntervalByAdsType?,
    sourceTag: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val currentNav = navController.currentBackStackEntry?.destination?.route

    // Starts true, so nothing is shown on first composition until ON_RESUME clears it; the click
    // and close handlers set it back to true.
    var freezeVisibility by remember { mutableStateOf(true) }
    // True while the screen is resumed
    var hideAds by remember { mutableStateOf(false) }

    // Only ON_RESUME and ON_STOP change these flags; ON_PAUSE and every other event leave them as
    // they are.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                freezeVisibility = false
                hideAds = true
            }
            Lifecycle.Event.ON_STOP -> hideAds = false
            else -> {}
        }
    }

    // Collected again on each recomposition; the lambdas below read whatever value this variable
    // holds when they run.
    var fupAds = adsBannerViewModel.additionalFullPage.collectAsState().value
    val fullPageAdsFrequency = adsBannerViewModel.adsLastShown.collectAsState().value

    var isLoadingFullPage by remember { mutableStateOf(false) }
    var isRequestedPostAds by remember { mutableStateOf(false) }

    // The treats flag is checked before the play flag, so an ad with both set to 1 takes the
    // treats path. With a blank token both paths go to login. Whatever branch runs, the ad is then
    // saved as shown, frozen, cleared and reported as dismissed.
    val onClickAds: () -> Unit = {
        if (fupAds.isWinkTreats == 1) {
            if (authToken.isBlank()) {
                navigateToLogin(navController)
            } else {
                val promotion = WinkPointPromotion(authToken, 0)
                adsBannerViewModel.authWinkTreats(
                    promotion,
                    AdsBannerPromotionHandler(adsBannerViewModel, context),
                    NoOpThrowableHandler,
                    OpenPartnerLocation(navController, context),
                )
            }
        } else if (fupAds.isWinkPlay == 1) {
            if (authToken.isBlank()) {
                navigateToLogin(navController)
            } else {
                val promotion = WinkPointPromotion(authToken, 0)
                adsBannerViewModel.authWinkPlay(
                    promotion,
                    AdsBannerPromotionResultHandler(adsBannerViewModel, context),
                    NoOpThrowableHandler,
                    WinkPlayLocationHandler(navController, context),
                )
            }
        } else {
            // The URL is percent-encoded so its own '?' and '&' stay inside the url parameter of
            // the route. A blank URL skips navigation, but the ad is still dismissed.
            val url = fupAds.url
            if (!url.isBlank()) {
                navController.navigate(
                    "home_custom_tabs?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                )
            }
        }
        adsBannerViewModel.saveAdsLastShown()
        freezeVisibility = true
        adsBannerViewModel._additionalFullPage.value = AdsBannerViewModel.AdsBannerData()
        adsBannerViewModel.onFullPageAdsDismissed()
    }

    // Also cancels any location request that a promotion tap may have started.
    val onClickClose: () -> Unit = {
        adsBannerViewModel.logEvent("Full page ad close", sourceTag)
        adsBannerViewModel.saveAdsLastShown()
        adsBannerViewModel.onFullPageAdsDismissed()
        freezeVisibility = true
        adsBannerViewModel._additionalFullPage.value = AdsBannerViewModel.AdsBannerData()
        locationSettingsViewModel.cancelLocationRequest()
    }

    // Both conditions must hold: the screen has resumed since the last click or close, and
    // shouldShowFullPageAds accepts adsFrequency against the stored last-shown value.
    val showFupAds = !freezeVisibility && AdsBannerViewModel.shouldShowFullPageAds(adsFrequency, fullPageAdsFrequency)
    val screenNames = appScaffoldViewModel.fullPageAdsRoutes

    if (showFupAds) {
        // isLoadingFullPage blocks a second fetch while one is running. isRequestedPostAds becomes
        // true after either success or error and is never reset here, so this composable fetches
        // at most once in its lifetime.
        if (!isLoadingFullPage && !isRequestedPostAds) {
            val request = RequestFullPage(authToken, "home")
            adsBannerViewModel.fetchFullPageAds(
                request,
                onLoadingCallback = { isLoadingFullPage = it },
                onErrorCallback = { isRequestedPostAds = true },
                onSuccessCallback = { _ -> isRequestedPostAds = true },
            )
        }
        var onScreenImage = fupAds.imagePath
        // A blank image path gives an empty string, so nothing is drawn. Any other path is
        // appended to a fixed storage prefix.
        val fupImage = if (onScreenImage.isBlank()) "" else "https://storage.example/ads-bucket".plus(onScreenImage)

        if (!fupImage.isBlank()) {
            // Keep the current route registered while the ad is shown on a resumed screen
            if (!hideAds) {
                // When hideAds is false (after ON_STOP), the route is removed. Otherwise it is
                // added, but only if it is not already present. A null route is never added.
                if (screenNames.contains(currentNav)) {
                    screenNames.remove(currentNav)
                }
            } else if (!screenNames.contains(currentNav)) {
                currentNav?.let { screenNames.add(it) }
            }

            // While the ad is on screen, the system back press acts exactly like the close button.
            BackHandler(enabled = true) { onClickClose() }

            WinkFullPageAdsLayout(
                modifier,
                fupImage,
                onClickClose,
                {
                    adsBannerViewModel.logEvent("Full page ad CTR", sourceTag)
                    adsBannerViewModel.logAdsBannerClick("full_page_ad", fupAds.url, fupAds.adsId)
                    // Promotion ads do not call onClickAds directly. They log to the ad tracker
                    // and then either request location settings, if permission is granted, or
                    // raise the dialog state instead.
                    if (fupAds.isWinkPlay == 1 || fupAds.isWinkTreats == 1) {
                        val data = FullPage_Catfish_AdsTrackerData(
                            fupAds.adsId.toString(), "", authToken, "", "fullpage"
                        )
                        adsBannerViewModel.logToAdTracker(data)
                        if (permissionsViewModel.hasLocationPermission()) {
                            locationSettingsViewModel.requestLocationSettings()
                        } else {
                            adsBannerViewModel.dialogState.update {
                                AdsBannerViewModel.DialogState(6, "", false, false, true)
                            }
                        }
                    } else {
                        onClickAds()
                    }
                },
                {
                    adsBannerViewModel.logImpression("full_page_ad", fupAds.url, fupAds.adsId)
                },
            )
        }

    } else {
        // Whenever the ad is not being shown, the current route is taken out of the list.
        if (screenNames.contains(currentNav)) {
            screenNames.remove(currentNav)
        }
    }

    // This is composed even when the ad is hidden, as long as the loaded ad has a promotion flag.
    // Its callback is the only path by which promotion ads reach onClickAds.
    if (fupAds.isWinkPlay == 1 || fupAds.isWinkTreats == 1) {
        RequireLocationSettings(locationSettingsViewModel, LocationSettingsViewModel.locationRequest) {
            onClickAds()
        }
    }

}

@Composable
fun WinkFullPageAdsLayout(
    modifier: Modifier = Modifier,
    imagePath: String = "",
    closeFupCTA: () -> Unit = {},
    openUrl: () -> Unit = {},
    fupTrackingCTA: () -> Unit = {},
) {

    // Returning before LaunchedEffect means an empty path logs no impression.
    if (imagePath.isBlank()) {
        return
    }

    // Keyed on imagePath, so the impression callback runs once for each distinct path, not on
    // every recomposition.
    LaunchedEffect(imagePath) {
        fupTrackingCTA()
    }

    Box(modifier = modifier.background(Color.White).fillMaxSize().systemBarsPadding()) {
        // The whole image is the click target. CloseButton is declared after it in the Box, so it
        // is drawn on top and receives its own taps.
        NetworkImage(Modifier.fillMaxSize().clickable(onClick = openUrl), imagePath, ContentScale.Crop)
        CloseButton(
            contentDescription = stringResource(smrt.media.wink.R.string.home_full_page_ads_close_button_description),
            onClick = closeFupCTA
        )
    }

}
