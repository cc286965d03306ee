/*
 * Builds the app's root Compose UI: AppRoot gets the session, scaffold and analytics view models,
 * runs deep-link handling, and hosts a Scaffold whose bottom bar is AppScaffoldContent and whose
 * body is the root_graph NavHost. AppScaffoldContent reads the current back stack entry to decide
 * whether the four-tab bar shows and which tab is selected, and it forwards click events to the
 * analytics view model through onMixPanelEvent. BottomNavItem and BadgedNavIcon draw each tab,
 * adding a lock badge and grey colours when the tab needs a login the user lacks. Over the
 * Scaffold, AppRoot adds the session-expired, invalid-token and kicked-out dialogs, driven by
 * UserSessionViewModel flows. The NavController extensions at the end wrap common routes.
 */
package app.navigation

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.analytics.EventType
import app.navigation.NavDestination as BottomNavScreen
import app.analytics.GeneralInfo
import app.theme.BrandPrimary
import app.theme.DisabledGrey
import app.theme.NavLabelTextStyle
import kotlinx.coroutines.flow.update
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.graph.AuthenticationScreenGraph
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.BottomBarSection
import smrt.media.wink.jetpack.presentation.ui.shared.components.DialogContent
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoginDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.Section
import smrt.media.wink.jetpack.presentation.ui.shared.components.SessionExpiredDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import org.json.JSONObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun AppScaffoldContent(
    navController: NavHostController,
    appScaffoldViewModel: AppScaffoldViewModel,
    isLoggedIn: Boolean,
    onMixPanelEvent: (eventType: EventType, properties: JSONObject) -> Unit
) {

    // Fixed tab order of the bar; its routes also decide below whether the current route counts as
    // a tab screen.
    val tabBarItems = listOf(
        BottomNavScreen.HomeDestination.INSTANCE,
        BottomNavScreen.MrtMapDestination.INSTANCE,
        BottomNavScreen.ScanDestination.INSTANCE,
        BottomNavScreen.ProfileDestination.INSTANCE
    )
    // Delegated State, so a change of back stack entry recomposes this function and refreshes the
    // route, selection and visibility derived below.
    val navBackStackEntry : NavBackStackEntry? by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    val currentRoute = currentDestination?.route
    val showLoginDialog by appScaffoldViewModel.showLoginDialog.collectAsState()
    // Shown only when the route is not listed in routesWithoutBottomBar and is either null or one
    // of the four tab routes; e.g. a non-tab route hides the bar even if it isn't listed, while a
    // null route before any entry exists shows it.
    val bottomBarVisible = !appScaffoldViewModel.routesWithoutBottomBar.contains(currentRoute) &&
            (currentRoute == null || tabBarItems.any { it.route == currentRoute })


    if (bottomBarVisible) {
        Section(BottomBarSection) {
            // A tab is locked when its bottomBarVisible flag is false and the user is logged out;
            // locked tabs get a badge and go through onLoginRequired instead of navigating.
            tabBarItems.forEach { destination ->
                BottomNavItem(
                    screen = destination,
                    currentDestination = currentDestination,
                    navController = navController,
                    requiresLogin = !destination.bottomBarVisible && !isLoggedIn,
                    onClick = TabBarClickTracker(onMixPanelEvent, currentDestination, destination, isLoggedIn),
                    onLoginRequired = NavigateToLandingAction(navController)
                )
            }
        }
    }

    // Driven by the showLoginDialog flow; both the dismiss path and the login path call
    // hideLoginDialog, otherwise the dialog would stay shown.
    if (showLoginDialog) {
        // Login navigates to the auth landing route, then closes the dialog and records a CLICK
        // event whose previousScreen is the route that was current when this composed.
        LoginDialog(
            modifier = Modifier.padding(horizontal = 12.dp),
            onDismiss = {
                appScaffoldViewModel.hideLoginDialog()
            },
            onLogin = {
                navController.navigate(AuthenticationScreenGraph.AuthLanding.route)
                appScaffoldViewModel.hideLoginDialog()

                onMixPanelEvent(
                    EventType.CLICK,
                    GeneralInfo(
                        page = "scan_screen",
                        what = "sign_up_login_button",
                        previousScreen = currentRoute
                    ).toJson()
                )
            }
        )
    }
}

/**
 * One tab of the bottom bar: a clickable icon that either navigates to its route or, when locked,
 * calls onLoginRequired, and that reports the tap through onClick.
 */
@Composable
fun BottomNavItem(
    screen: BottomNavScreen,
    currentDestination: NavDestination?,
    navController: NavHostController,
    requiresLogin: Boolean = false,
    onClick: () -> Unit = NoOpAction,
    onLoginRequired: () -> Unit = NoOpCallback
) {
    // Checks the current destination and every parent graph, so a tab stays selected while a
    // destination nested under a graph with the tab's route is open; a null destination selects no
    // tab.
    val isSelected = currentDestination?.hierarchy?.any { it.route == screen.route } == true

    Box(
        modifier = Modifier.noRippleClickable {
            // Tapping the already-selected tab does nothing, not even the onClick tracking.
            if (!isSelected) {
                if (requiresLogin) {
                    onLoginRequired()
                } else {
                    // Navigation options come from NavigateToHomeWithPopUp, built on each click
                    // from this controller.
                    navController.navigate(screen.route, NavigateToHomeWithPopUp(navController))
                }
                // Runs after either branch, so locked and unlocked taps are both reported.
                onClick()
            }
        }
    ) {
        BadgedNavIcon(
            iconVector = ImageVector.vectorResource(screen.iconRes),
            iconText = screen.label,
            containerShape = CircleShape,
            isSelected = isSelected,
            showBadge = requiresLogin
        )
    }
}

/**
 * Draws a tab's icon in a shaped container, its lock badge and its label, with colours picked from
 * the selected and locked flags.
 */
@Composable
fun BadgedNavIcon(
    iconVector: ImageVector,
    iconText: String,
    containerShape: Shape,
    isSelected: Boolean = false,
    showBadge: Boolean = false
) {
    // Colour table: locked gives a white container, grey icon and grey label; selected and
    // unlocked gives a BrandPrimary container with a white icon; unselected and unlocked gives a
    // white container with a BrandPrimary icon; the label is BrandPrimary whenever unlocked.
    val containerColor = if (showBadge || !isSelected) Color.White else BrandPrimary
    val iconTint = if (showBadge) DisabledGrey else if (isSelected) Color.White else BrandPrimary
    val labelColor = if (showBadge) DisabledGrey else BrandPrimary
    val lockIcon = Icons.Outlined.Lock
    val lockBackground = if (showBadge) BrandPrimary else Color.Transparent
    val lockTint = if (showBadge) Color.White else Color.Transparent

    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BadgedBox(
            badge = {
                // Lock badge for tabs that need a login
                if (showBadge) {
                    // The badge container is transparent, so only the lock icon shows; the offset
                    // moves it 16dp left and 12dp down from BadgedBox's default badge position.
                    Badge(
                        modifier = Modifier.offset(x = (-16).dp, y = 12.dp),
                        containerColor = Color.Transparent
                    ) {
                        Icon(
                            imageVector = lockIcon,
                            contentDescription = null,
                            modifier = Modifier.background(lockBackground, containerShape),
                            tint = lockTint
                        )
                    }
                }
            }
        ) {
            // 32dp container clipped to containerShape; the icon fills it less 4dp padding on each
            // side, leaving a 24dp glyph.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(containerShape)
                    .background(containerColor)
            ) {
                Icon(
                    imageVector = iconVector,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                        .padding(4.dp),
                    tint = iconTint
                )
            }
        }
        Text(
            text = iconText,
            color = labelColor,
            style = NavLabelTextStyle
        )
    }
}

@Composable
fun AppRoot(intent: Intent?) {

    // Remembered across recompositions; the same controller is passed to the bar, the NavHost and
    // the kicked-out handling, so they all act on one back stack.
    val navController = rememberNavController()

    val snackbarHostState = remember { SnackbarHostState() }

    // Each viewModel() call returns the instance held by the current ViewModelStoreOwner, so these
    // survive recomposition and configuration changes.
    val userSessionViewModel : UserSessionViewModel = viewModel()
    val isLoggedIn = userSessionViewModel.loginState.collectAsState().value.isLoggedIn
    val showSessionDialog = userSessionViewModel.showSessionDialog.collectAsState().value

    val appScaffoldViewModel: AppScaffoldViewModel = viewModel()
    val mixPanelViewModel : MixPanelViewModel = viewModel()

    // Called on every recomposition, but its LaunchedEffect is keyed on the URI, so navigation
    // happens once per distinct deep link.
    handleDeeplinkNavigation(intent, navController)

    Scaffold(
        bottomBar = {
            AppScaffoldContent(
                navController = navController,
                appScaffoldViewModel = appScaffoldViewModel,
                isLoggedIn = isLoggedIn,
                onMixPanelEvent = { eventType, properties -> mixPanelViewModel.track(eventType, properties) }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { innerPadding ->
        appScaffoldViewModel.contentPadding.update { innerPadding }
        // The body first writes the Scaffold's inner padding into contentPadding on each
        // composition; the graph then starts at home_graph and is itself routed root_graph, which
        // navigateToRootGraph targets.
        NavHost(
            navController = navController,
            startDestination = "home_graph",
            route = "root_graph",
            builder = RootGraphBuilder(navController, appScaffoldViewModel, userSessionViewModel)
        )
    }

    // dismissInvalidToken captures this composition's state, so it passes the value that was on
    // screen when the dialog was tapped.
    val invalidTokenState = userSessionViewModel.invalidTokenState.collectAsState().value
    val dismissInvalidToken = {
        userSessionViewModel.dismissInvalidToken(invalidTokenState)
    }

    // Shown only while both showSessionDialog and the token state's shouldLogout are true;
    // confirming first dismisses the token state, then reports the confirmation.
    SessionExpiredDialog(
        Modifier.padding(16.dp),
        showSessionDialog && invalidTokenState.shouldLogout,
        true,
        onConfirm = {
            dismissInvalidToken()
            userSessionViewModel.onSessionExpiredConfirmed()
        }
    )

    // Separate from the session-expired dialog; its onDismiss and its button both call
    // dismissInvalidToken.
    if (invalidTokenState.showDialog) {
        AppDialog(
            modifier = Modifier.padding(16.dp),
            onDismiss = dismissInvalidToken
        ) {
            // A null message from the state falls back to the invalid-token string resource.
            val message = invalidTokenState.message
                ?: stringResource(R.string.user_invalid_token_dialog_message)
            DialogContent(
                message = message,
                buttonText = stringResource(R.string.user_invalid_token_dialog_action_button_text),
                onButtonClick = dismissInvalidToken
            )
        }
    }

    val accountState by userSessionViewModel.accountState.collectAsState()
    val kickedOutState by userSessionViewModel.kickedOutState.collectAsState()
    // Needs both the visible flag and a non-empty message; a visible state with a null or empty
    // message shows nothing.
    if (kickedOutState.isVisible && !kickedOutState.message.isNullOrEmpty()) {
        // Ends the session and returns to root_graph only when hasActiveSession is exactly true,
        // since false and null both skip it; onKickedOutHandled runs either way.
        val onKickedOut = {
            if (accountState.hasActiveSession == true) {
                userSessionViewModel.sessionManager.endSession(userSessionViewModel.context, isKickedOut = true)
                navController.navigateToRootGraph()
            }
            userSessionViewModel.onKickedOutHandled()
        }
        // Dismissal reports onKickedOutDialogDismissed before running onKickedOut; the button
        // instead goes through KickedOutButtonAction, built from onKickedOut and the view model.
        AppDialog(
            modifier = Modifier.padding(24.dp),
            onDismiss = {
                userSessionViewModel.onKickedOutDialogDismissed()
                onKickedOut()
            }
        ) {
            val message = kickedOutState.message
                ?: stringResource(R.string.generic_error_message_primary)
            DialogContent(
                message = message,
                buttonText = stringResource(R.string.user_kicked_out_button_text),
                onButtonClick = KickedOutButtonAction(onKickedOut, userSessionViewModel)
            )
        }
    }
}


/**
 * Navigates to the root graph route with NavigateToRootGraph, popping back to the existing
 * root_graph entry rather than stacking a second copy on top.
 */
fun NavController.navigateToRootGraph() {
    navigate("root_graph", NavigateToRootGraph)
}

/**
 * Composable because it needs LaunchedEffect; a null intent or an intent without data does
 * nothing.
 */
@Composable
fun handleDeeplinkNavigation(
    intent: Intent?,
    navController: NavController
) {
    val deepLink = intent?.data

    deepLink?.let {
        LaunchedEffect(it) {
            val functionQuery = it.getQueryParameter("function")
            if (it.query.isNullOrEmpty() || functionQuery.isNullOrEmpty()) {
                navController.navigate("home_landing")
            }
        }
    }
}

fun NavController.navigateToCustomTab(url: String) {
    navigate(
        "home_custom_tabs" + "?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
    )
}

/**
 * Pushes the auth landing route with default options, so the current screen stays on the back
 * stack beneath it.
 */
fun NavController.navigateToAuthentication() {
    navigate(AuthenticationScreenGraph.AuthLanding.route)
}

/** Sends the user to the sign-in landing, as [navigateToAuthentication] does. */
fun navigateToLogin(navController: NavController) = navController.navigateToAuthentication()
