/*
 * Builds the login landing screen in Compose: a header with logo and message, and a bottom bar
 * with two sign-in provider buttons, an "or" divider, footer links and terms text. Each button and
 * footer link becomes a LoginLandingAction passed to viewModel.onAction. The screen reacts only by
 * collecting the view model's route and loginState flows. A non-null route triggers navigation,
 * while loginState drives the error dialog and the loading overlay. Screen view and exit are
 * reported from lifecycle ON_START and ON_STOP, and a view model flag is reset when the screen
 * leaves composition.
 */
package app.login

import android.content.ActivityNotFoundException
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import smrt.media.wink.R
import smrt.media.wink.enums.WebViewUrls
import smrt.media.wink.jetpack.presentation.ui.shared.components.HtmlTextWithUrls
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent as LifecycleEventHandler
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadingAnimationOverlay
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoginErrorDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.bottomBarModifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.itemSeparator
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel
import app.analytics.EventType
import app.login.action.LoginLandingAction
import app.navigation.navigateToRootGraph as addRootGraph
import app.theme.headerTextStyle
import app.theme.lineGray
import app.theme.linkText
import app.theme.nonScaledSp
import app.theme.secondaryText
import app.theme.smallTextStyle
import app.theme.tncTextStyles

/**
 * Hosts the whole screen and wires every user action to the passed view model; the analytics view
 * model is obtained separately through Hilt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginLandingScreen(navController: NavController, viewModel: LoginLandingViewModel){
    val context = LocalContext.current
    val route by viewModel.route.collectAsState()
    // Reading value directly still subscribes this composition, so any new loginState recomposes
    // the dialog and overlay with the latest snapshot.
    val loginState = viewModel.loginState.collectAsState().value

    //region mix panel
    val mixPanelViewModel = hiltViewModel<MixPanelViewModel>()
    // Assigned on every composition, so it is already set before the lifecycle handler below
    // reports any screen event.
    mixPanelViewModel.screenName = "social_login_screen"

    // Only start and stop are tracked, giving one view event and one exit event per trip to the
    // foreground; other lifecycle events are ignored.
    LifecycleEventHandler { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> mixPanelViewModel.trackEvent(EventType.SCREEN_VIEW)
            Lifecycle.Event.ON_STOP -> mixPanelViewModel.trackEvent(EventType.SCREEN_EXIT)
            else -> {}
        }
    }
    //endregion mix panel

    LaunchedEffect(key1 = route) {
        // A null route means nothing to do. The effect only reruns when route changes, so emitting
        // the same route twice in a row navigates once.
        route?.let {
            // The literal "root_graph" is routed through the navigateToRootGraph extension, and
            // any other string is handed to navigate as a route.
            if (it == "root_graph") {
                navController.addRootGraph()
            }else {
                navController.navigate(it)
            }
        }
    }

    // The null key makes this run once per entry into composition; onDispose fires when the screen
    // leaves, so the flag is false again on the next visit.
    DisposableEffect(null) {
        onDispose {
            viewModel.loginTypeInitialized = false
        }
    }

    // A null errorMessage falls back to the generic error string. Retry sends a copy of the
    // loginState from the composition that drew the dialog.
    LoginErrorDialog(
        errorMessage = loginState.errorMessage
            ?: stringResource(R.string.generic_error_message_primary),
        onRetryClick = {
            viewModel.onAction(LoginLandingAction.ErrorRetryAction(loginState.copy()))
        },
        isShowErrorDialog = loginState.isShowErrorDialog
    )

    // Bound to isLoading, so the overlay appears for as long as the view model reports a login in
    // progress.
    LoadingAnimationOverlay(modifier = Modifier.fillMaxSize(), visible = loginState.isLoading)

    // Remembered so the same host survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // No content description is given, so accessibility services get no label
                        // for the back action.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        },
        bottomBar = {
            Column(
                modifier = bottomBarModifier.then(Modifier.padding(top = 16.dp, bottom = 32.dp)),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The provider buttons sit 12 dp apart. The 8 dp bottom padding adds to the outer
                // column's 8 dp spacing, leaving 16 dp above the divider.
                Column(
                    modifier = Modifier.padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The context travels inside the action, so the view model receives the one
                    // this composable read from LocalContext.
                    LoginProviderButton(
                        provider = LoginProvider.GOOGLE,
                        onClick = {
                            viewModel.onAction(LoginLandingAction.GoogleLoginAction(context))
                        }
                    )

                    // The second provider gets the outlined style, which adds a 1 dp lineGray
                    // border in LoginProviderButton.
                    LoginProviderButton(
                        provider = LoginProvider.APPLE,
                        isOutlined = true,
                        onClick = {
                            viewModel.onAction(LoginLandingAction.AppleLoginAction)
                        }
                    )
                }

                OrDivider()
                // Footer clicks pass the tapped LoginFooterLink straight to the view model; this
                // screen does not open them itself.
                LoginFooterLinks(
                    onLinkClick = { link ->
                        viewModel.onAction(LoginLandingAction.FooterLinkAction(link))
                    }
                )
                TncText(modifier = Modifier.padding(top = 16.dp))
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.White
    ) { innerPadding ->
        LoginHeader(modifier = Modifier.padding(innerPadding))
    }
}

/**
 * innerPadding from the Scaffold reaches this modifier, so the centred content stays clear of the
 * top and bottom bars.
 */
@Composable
fun LoginHeader(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo reserves at least 120 dp of height even if the drawable is shorter.
            Image(
                painter = painterResource(R.drawable.login_page_winklogo_v4),
                contentDescription = null,
                modifier = Modifier.defaultMinSize(minHeight = 120.dp)
            )
            // The explicit fontSize overrides the size carried by headerTextStyle, after
            // conversion through nonScaledSp.
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = stringResource(R.string.login_landing_header_msg),
                color = Color.Black,
                fontSize = TextStyle.headerTextStyle.fontSize.nonScaledSp,
                textAlign = TextAlign.Center,
                style = TextStyle.headerTextStyle
            )
        }
    }
}

/**
 * Renders the terms and privacy sentence with two tappable spans, each label paired with a
 * WebViewUrls entry converted to a string.
 */
@Composable
fun TncText(modifier: Modifier = Modifier) {
    val uriHandler = LocalUriHandler.current

    HtmlTextWithUrls(
        modifier = modifier,
        text = stringResource(R.string.login_landing_tnc_pp_text),
        urlList = listOf(
            stringResource(R.string.login_landing_tnc_link) to WebViewUrls.TNC.toString(),
            stringResource(R.string.login_landing_pp_link) to WebViewUrls.PRIVACY_POLICY.toString()
        ),
        spanStyle = TextStyle.tncTextStyles.style.toSpanStyle(),
        urlSpanStyle = SpanStyle(color = TextStyle.tncTextStyles.linkColor, textDecoration = TextDecoration.Underline),
        onUrlClick = { url ->
            try {
                // If no activity can handle the URI or it is rejected as invalid, the exception is
                // caught and the tap does nothing.
                uriHandler.openUri(url)
            } catch (e: ActivityNotFoundException) {
            } catch (e: IllegalArgumentException) {
            }
        }
    )
}

@Composable
fun OrDivider() {
    // Both dividers take weight 1f, so they split the width left after the "or" text equally. With
    // 200 dp left, each line is 100 dp.
    Row(verticalAlignment = Alignment.CenterVertically) {
        HorizontalDivider(modifier = Modifier.weight(1f), thickness = 1.dp, color = Color.lineGray)
        Text(
            text = "or",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            color = Color.secondaryText,
            textAlign = TextAlign.Center,
            style = TextStyle.smallTextStyle
        )
        HorizontalDivider(modifier = Modifier.weight(1f), thickness = 1.dp, color = Color.lineGray)
    }
}

/**
 * The provider supplies the icon and the container colour. The icon fills the button with no text
 * and no content description.
 */
@Composable
fun LoginProviderButton(
    provider: LoginProvider,
    isOutlined: Boolean = false,
    onClick: () -> Unit
){
    val icon = painterResource(provider.icon)

    val buttonWidth = Modifier.fillMaxWidth()
    // A null border leaves the default unbordered button, so only outlined buttons get an edge.
    val borderStroke = if (isOutlined) {
        BorderStroke(1.dp, Color.lineGray)
    } else {
        null
    }

    // Padding is 16 dp horizontal and 10 dp vertical around the icon inside a full-width button
    // with 8 dp corners.
    Button(
        onClick = onClick,
        modifier = buttonWidth,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = provider.backgroundColor),
        border = borderStroke,
        contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 10.dp),
    ) {
        Image(painter = icon, contentDescription = null)
    }
}

/**
 * Lays out every LoginFooterLink entry in one row in declaration order and reports which link was
 * tapped.
 */
@Composable
fun LoginFooterLinks(onLinkClick: (LoginFooterLink) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each entry gets weight 1f, so N links share the width evenly. The separator modifier
            // is applied before the 6 dp padding, so it wraps the whole cell rather than just the
            // text.
            LoginFooterLink.entries.forEachIndexed { index, link ->
                val text = stringResource(link.label)
                // every link except the last one gets a separator
                val itemModifier = Modifier
                    .weight(1f)
                    .then(if (LoginFooterLink.entries.lastIndex != index) Modifier.itemSeparator() else Modifier)
                    .padding(horizontal = 6.dp)
                // The lambda is remembered per callback and link, so noRippleClickable gets the
                // same instance across recompositions unless either changes.
                val onClick = remember(onLinkClick, link) { { onLinkClick(link) } }

                // The click target covers the padded, weighted cell, not just the glyphs.
                Text(
                    text = text,
                    modifier = itemModifier.noRippleClickable(onClick).height(IntrinsicSize.Max),
                    color = Color.linkText,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = TextStyle.smallTextStyle
                )
            }
        }
    }
}
