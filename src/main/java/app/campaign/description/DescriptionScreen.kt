/*
 * Shows one campaign task's detail page and runs its check-in flow. DescriptionScreen collects the
 * task, its check-in status and the last check-in result from CampaignDescriptionViewModel.
 * Tapping Check in with an active session sets showRationale, which mounts the permission,
 * location-settings and rationale dialogs. When location settings are met, the check-in request is
 * sent and the task is refreshed afterwards. A non-idle result shows an InfoCard whose tap clears
 * the result and pops back on success. TaskImages, ContentColumn, TagLabel and the private
 * OperatingTimeLabel wrapper build the scrolling body, and Mixpanel tracks screen views, exits and
 * clicks.
 */
package app.campaign.description

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.clickable
import app.api.ResourceState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.CampaignTaskModel
import smrt.media.wink.jetpack.presentation.graph.AuthenticationScreenGraph
import smrt.media.wink.jetpack.presentation.ui.shared.components.HtmlText
import smrt.media.wink.jetpack.presentation.ui.shared.components.InfoCard
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoginDialog as LoginDialogs
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.PermissionRationaleDialogs
import smrt.media.wink.jetpack.presentation.ui.shared.components.RequestPermissions
import smrt.media.wink.jetpack.presentation.ui.shared.components.RequireLocationSettings
import smrt.media.wink.jetpack.presentation.ui.shared.components.Section
import smrt.media.wink.jetpack.presentation.ui.shared.components.BottomBarSection
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.carousel.OperatingTimeLabel
import smrt.media.wink.jetpack.presentation.ui.shared.components.PrimaryActionButton as ActionButton
import app.ui.general.BackTopBar
import common.CloudinaryImage
import app.ui.general.TitleText
import app.ui.theme.DescriptionTextStyle
import app.ui.theme.SubtitleTextStyle
import app.ui.theme.TagBorderColor
import app.ui.theme.TagTextStyle
import app.ui.theme.captionTextStyle

@Composable
fun DescriptionScreen(
    navController: NavController,
    campaignDescriptionViewModel: CampaignDescriptionViewModel,
    model: AppScaffoldViewModel =  viewModel()
) {
    // Read with .value, so task is null until the view model has a task, and the whole Scaffold
    // below is skipped while it is null.
    val task = campaignDescriptionViewModel.taskStateFlow.collectAsState().value
    // A status string; only the exact value "PENDING" lets the bottom bar show the Check in
    // button.
    val checkedInTask by campaignDescriptionViewModel.checkedInTaskState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Read at composition and captured by the button's click lambda, which uses it to choose
    // between starting check-in and going to the login route.
    val isUserSessionActive = viewModel<UserSessionViewModel>().userSessionState.collectAsState().value.isSessionActive()
    val campaignState = campaignDescriptionViewModel.campaignState.collectAsState().value

    // Holds the login dialog flag from AppScaffoldViewModel; while it is true, LoginDialogs is
    // composed further down.
    val showBackTopBar = model.showLoginDialog.collectAsState().value
    val activityContext = LocalContext.current

    val permissionsViewModel: PermissionsViewModel = viewModel()
    val permissionDialogsViewModel: PermissionDialogsViewModel = viewModel()
    val locationSettingsViewModel: LocationSettingsViewModel = viewModel()

    // keep the rational dialog closed initially
    var showRationale by remember { mutableStateOf(false) }

    // Set true when location settings are satisfied and reset when a check-in result arrives;
    // while true the button is disabled and the dot animation runs.
    var isCheckingIn by remember { mutableStateOf(false) }

    val mixpanelViewModel : MixPanelViewModel = viewModel()

    // Assigned on every recomposition, so the name is in place before any lifecycle or click event
    // is tracked.
    mixpanelViewModel.screenName = "campaign_description_screen"

    // ON_START logs a view and ON_STOP logs an exit, so each return from the background records a
    // new view/exit pair.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                mixpanelViewModel.trackEvent(EventType.SCREEN_VIEW)
            }

            Lifecycle.Event.ON_STOP -> {
                mixpanelViewModel.trackEvent(EventType.SCREEN_EXIT)
            }

            else -> Unit
        }
    }


    // Only fine location is requested; check-in does not proceed without it.
    val locationPermission = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    // The three dialog composables exist only while showRationale is true; every exit path below
    // sets it back to false, which removes them from composition.
    if(showRationale){
        // The trailing callback moves on to checking the device location settings.
        RequestPermissions(
            permissions = locationPermission,
            permissionsViewModel = permissionsViewModel,
        ) {
            locationSettingsViewModel.checkLocationSettings()
        }


        // The success block is the only path that starts a check-in; a denied settings prompt just
        // closes the flow.
        RequireLocationSettings(
            locationSettingsViewModel = locationSettingsViewModel,
            locationRequest = LocationSettingsViewModel.locationRequest,
            onSettingsDenied = {
                showRationale = false
            }
        ) {
            // Closing the flow first unmounts the permission dialogs before the check-in request
            // starts and the button changes to its confirming label.
            showRationale = false
            isCheckingIn = true
            // refreshTask is passed as the completion callback, so the task reloads only after
            // checkInUserToTask calls back, which can update the bottom bar status.
            campaignDescriptionViewModel.checkInUserToTask {
                campaignDescriptionViewModel.refreshTask()
            }
        }

        // Both resolving and dismissing the rationale only close the flow; neither starts a
        // check-in.
        PermissionRationaleDialogs(
            navController = navController,
            context = activityContext,
            permissionsViewModel = permissionsViewModel,
            permissionDialogsViewModel = permissionDialogsViewModel,
            onPermissionsResolved = {
                showRationale = false
            },
            onDismiss = {
                showRationale = false
            }
        )
    }

    // onLogin navigates to the login route first and then hides the dialog, so the flag is cleared
    // even after leaving this screen.
    if(showBackTopBar){

        LoginDialogs(
            modifier = Modifier.padding(horizontal = 12.dp),
            onDismiss = {
                model.hideLoginDialog()
            },
            onLogin = {
                val route = AuthenticationScreenGraph.Login.route
                navController.navigate(
                    route = route
                )
                model.hideLoginDialog()
            }
        )
    }

    // Show the result of the last check-in
    if(!campaignState.isIdle){

        //Info card

        val message = (campaignState.data as CampaignTaskModel?)?.message

        // Success needs an exact match on this message. Any other message, null data, or an error
        // state gives the failure card.
        val checkedInSuccessfully = message == "Task checked in"

        //Reset the state
        isCheckingIn = false

        // The tap logs which button was pressed, then clears the campaign state. That makes isIdle
        // true again and removes the card on the next composition.
        InfoCard(
            modifier = Modifier
                .padding(16.dp)
                .background(Color.White, RoundedCornerShape(20)),
            onClick = {

                val generalInfo = GeneralInfo(
                    what = if(checkedInSuccessfully) "ok_success_button"
                    else "ok_unsuccess_button",
                    name = task?.name

                )

                mixpanelViewModel.trackEvent(EventType.CLICK, generalInfo.toJson())

                campaignDescriptionViewModel.clearCampaignState()

                if(checkedInSuccessfully) {
                    // Only a successful check-in leaves the screen; after a failure the user stays
                    // here and can tap Check in again.
                    navController.popBackStack()
                }

            },
            isSuccess = checkedInSuccessfully
        )

    }


    // Dot animation state
    var dotCount by remember { mutableStateOf("") }


    // Animate the dots while checking in
    LaunchedEffect(isCheckingIn) {
        // The effect restarts whenever isCheckingIn changes. While true it loops once a second;
        // when relaunched with false it skips the loop.
        while(isCheckingIn) {
            // Cycles the suffix: "" to "." to ".." to "...", then back to "." because the length
            // has reached 3.
            dotCount = if(dotCount.length >= 3) "." else "$dotCount."
            delay(1.seconds)
        }
        // Reached when the effect relaunches with isCheckingIn false, so the button label loses
        // its dots once a result arrives.
        dotCount = ""
    }
    task?.let {
        Scaffold (
            bottomBar = {
                if (task.defaultCtaStatus == "PENDING") {
                    // Together with the outer check, the button shows only when both
                    // defaultCtaStatus and checkedInTask equal "PENDING".
                    if (checkedInTask != "CHECKED_IN" && checkedInTask == "PENDING") {
                        // The label shows "Confirming Check-in" plus the animated dots while a
                        // request is running; enabled = !isCheckingIn blocks a second tap
                        // meanwhile.
                        Section(BottomBarSection) {
                            ActionButton(
                                text = if (isCheckingIn) "Confirming Check-in$dotCount"
                                else "Check in",
                                onClick = {
                                    if (isUserSessionActive) {
                                        // The click is logged before the permission flow opens,
                                        // whatever the permission outcome.
                                        val generalInfo = GeneralInfo(
                                            what = "perform_action_button",
                                            name = task.name
                                        )
                                        mixpanelViewModel.trackEvent(EventType.CLICK, generalInfo.toJson())

                                        // Starts the permission, settings and check-in chain in
                                        // the showRationale block above.
                                        showRationale = true
                                    } else {
                                        // Without a session it goes straight to the login route,
                                        // without the login dialog used elsewhere on this screen.
                                        navController.navigate(
                                            route = AuthenticationScreenGraph.Login.route
                                        )
                                    }
                                },
                                enabled = !isCheckingIn
                            )
                        }
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(snackbarHostState)
            },
            content = { innerPadding ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = innerPadding.calculateBottomPadding())
                        .verticalScroll(rememberScrollState())
                ) {
                    // The image pager sits inside the vertical scroll, so it scrolls away with the
                    // body.
                    TaskImages(
                        taskImages = it.images,
                        navController = navController
                    )

                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 32.dp,
                                bottom = 32.dp
                            ),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {

                        //Title
                        TitleText(
                            title = task.name,
                        )

                        // Add subtitle
                        task.subtitle?.let {
                            // The subtitle is rendered as HTML and only when the task has one.
                            HtmlText(
                                text = it,
                                lineHeight = SubtitleTextStyle.lineHeight,
                                fontSize = SubtitleTextStyle.fontSize
                            )
                        }


                        //Add address
                        task.placeId?.takeIf { task.address.isNotEmpty() }?.let {
                            // Shown only when placeId is non-null and address is non-empty;
                            // placeId itself is not passed on, and a tap is only logged.
                            AddressRow(
                                address = task.address,
                                onAddressClick = {
                                    mixpanelViewModel.trackEvent(
                                        EventType.CLICK,
                                        GeneralInfo(name = task.name).toJson()
                                    )
                                }
                            )
                        }

                        // Add tags UI
                        if (task.tags.isNotEmpty()) {
                            // Tags wrap across lines through the FlowRow in ContentColumn.
                            ContentColumn {
                                task.tags.forEach { tag ->
                                    TagLabel(
                                        tagName = tag.name
                                    )
                                }
                            }
                        }

                        // resourceUri is passed as todayRange, and with these argument names the
                        // call resolves to the private wrapper at the end of this file, which adds
                        // click tracking.
                        task.resourceUri?.let {
                            OperatingTimeLabel(
                                todayRange = it,
                                onClick = {
                                    mixpanelViewModel.trackEvent(
                                        EventType.CLICK,
                                        GeneralInfo(name = task.name).toJson()
                                    )
                                }
                            )
                        }

                        // The description is always shown and is rendered as HTML, like the
                        // subtitle.
                        HtmlText(
                            text = task.description,
                            lineHeight = DescriptionTextStyle.lineHeight,
                            fontSize = DescriptionTextStyle.fontSize
                        )

                    }
                }
            }
        )
    }
}

/**
 * Lays out a full-width image pager with the back bar over its top and a page counter over its
 * bottom-end corner. An empty list falls back to one placeholder drawable, so the pager always has
 * at least one page and the counter reads "1/1" in that case.
 */
@Composable
fun TaskImages(
    modifier: Modifier = Modifier,
    taskImages: List<String>,
    navController: NavController
) {
    // Fall back to the placeholder drawable when the task has no images
    val images: List<Any> = if (taskImages.isEmpty()) {
        // Typed List<Any> so the list can hold either this drawable resource id or the image
        // strings; both are handed to CloudinaryImage.
        listOf(R.drawable.image_wink_placeholder)
    } else {
        taskImages
    }

    // The page count lambda reads images.size, so it matches whichever list was chosen above.
    val pagerState = rememberPagerState(pageCount = { images.size })

    ConstraintLayout(modifier = modifier) {
        // The references anchor the back button and page counter to the pager's edges inside the
        // ConstraintLayout.
        val (pager, backButton, pageCounter) = createRefs()

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.constrainAs(pager) {
                // The pager and the back button Box are both linked to the parent top; the Box is
                // declared later, so it draws on top of the images.
                top.linkTo(parent.top)
            },
            pageSize = PageSize.Fill,
        ) { index ->

            CloudinaryImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.9268868f)
                    .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)),
                image = images[index]
            )
        }

        // statusBarsPadding keeps the back bar below the status bar while the image extends behind
        // it.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(backButton) {
                    top.linkTo(parent.top)
                }
        ) {
            BackTopBar(navController = navController)
        }

        // Page counter in the bottom end corner of the pager
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(20))
                .widthIn(min = 40.dp)
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .constrainAs(pageCounter) {
                    // Insets the counter 16dp from the pager's bottom and end, so it stays in the
                    // image's corner whatever height the aspect ratio gives.
                    bottom.linkTo(pager.bottom, margin = 16.dp)
                    end.linkTo(pager.end, margin = 16.dp)
                },
            contentAlignment = Alignment.Center
        ) {

            // currentPage is zero-based, so on the second of three images this reads "2/3".
            Text(
                text = "${pagerState.currentPage + 1}/${pagerState.pageCount}",
                style = captionTextStyle(fontSize = 12.sp)
            )
        }
    }


}

/**
 * Despite its name it lays children out horizontally in a wrapping FlowRow with 8dp gaps between
 * items; no vertical spacing is set between wrapped lines.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ContentColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
){
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        content()
    }
}

/**
 * A single tag drawn as a pill: a 1dp border with 20 percent rounded corners and padding around
 * the text.
 */
@Composable
fun TagLabel(modifier: Modifier = Modifier, tagName: String) {

    Row(
        modifier = modifier
            .border(1.dp, TagBorderColor, RoundedCornerShape(20))
            .padding(vertical = 6.dp, horizontal = 14.dp)
    ) {

        Text(
            text = tagName,
            style = TagTextStyle
        )
    }
}

/** No check-in result to show yet: none asked for, or the answer still loading. */
private val ResourceState<*>.isIdle: Boolean get() = data == null && !hasError

/** The task's opening hours for today; a tap runs [onClick]. */
@Composable
private fun OperatingTimeLabel(todayRange: String, onClick: () -> Unit) {
    // Wraps the shared label in a clickable Box so a tap runs the caller's tracking lambda.
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        // The named argument operatingTimeLabel selects the imported app.carousel composable, not
        // this wrapper, so the call does not recurse.
        OperatingTimeLabel(operatingTimeLabel = todayRange)
    }
}
