/*
 * Builds the home screen in Compose, from the server-defined category list down to individual
 * campaign, place and search prompt cards. HomeVitalScreen gathers state from several Hilt view
 * models and uses lifecycle events to drive permission requests, analytics and ads banner loading.
 * It renders a LazyColumn filled by HomeLazyColumnContent, and layers the banner, dialogs and
 * review prompt on top of it. HomeCategories walks the categories in order and maps each one to a
 * search prompt, campaign or place section, taking campaign and place states in sequence through
 * two separate counters. Card clicks go to handler objects that receive the NavController, the
 * section's position and title, and the analytics callback.
 */
package app.home.ui

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import extensions.findActivity
import app.carousel.ErrorState as ErrorView
import app.common.states.LoadingIndicator
import app.home.components.CampaignImageCard
import app.home.components.CampaignSquareCard
import app.home.components.HomeSection
import app.home.components.SectionTitle
import app.navigation.navigateToLogin
import app.rating.RatingPopup as ReviewPrompt
import app.ui.theme.CardTextColor
import app.ui.theme.cardText
import app.ui.theme.itemTitle
import app.ui.theme.scaledSp
import app.ui.theme.titleTextStyle
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.domain.models.HomeCampaignState
import smrt.media.wink.jetpack.domain.models.HomePlaceRecommendationState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel
import smrt.media.wink.jetpack.presentation.model.HomePageCategoriesModel
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import smrt.media.wink.jetpack.presentation.ui.shared.components.WinkFullPageAds2 as AdsBanner
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.DialogContent
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.PermissionRationaleDialogs as PermissionDialogs
import smrt.media.wink.jetpack.presentation.ui.shared.components.RequestPermissions
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import app.analytics.EventType
import smrt.media.wink.utils.scheduler.WINKGateViewModel
import home.BlueSuggestionClick
import home.GreenSuggestionClick
import home.HomeLazyColumnContent
import home.RouteSearchDirectionsClick
import home.YellowSuggestionClick

/**
 * Renders one campaign category. Content is shown only when data is present and at least one group
 * has items. The error and loading views are then checked separately, so a state that has data,
 * hasError and isLoading all set shows the content, the error view and the spinner together.
 */
@Composable
fun CampaignSection(
    categoryTitle: String,
    homeCampaignState: HomeCampaignState,
    navController: NavController,
    position: Int? = null,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
) {
    val campaign = homeCampaignState.data
    if (campaign != null) {
        // Used only as an emptiness test: groups holding 0 and 3 items pass, while groups that all
        // hold 0 items render no section at all.
        val firstFilledGroup = campaign.data.firstOrNull { it.items.isNotEmpty() }
        if (campaign.data.isNotEmpty() && firstFilledGroup != null) {
            HomeSection {
                if (categoryTitle.isNotEmpty()) {
                    SectionTitle(Modifier.padding(horizontal = 16.dp), categoryTitle)
                }
                // A fresh ItemClickHandler is built on each click with this section's position and
                // title, then invoked with the clicked index, the item, the group displayType and
                // the joined group titles.
                CampaignRow(homeCampaignState.data) { clickedIndex, item, displayType, joinedItems ->
                    ItemClickHandler(
                        navController,
                        position,
                        categoryTitle,
                        onMixPanelEvent,
                    ).invoke(
                        clickedIndex,
                        item,
                        displayType,
                        joinedItems,
                    )
                }
            }
        }
    }
    if (homeCampaignState.hasError) {
        ErrorView(onRetry = EmptyCategoryAction)
    }
    if (homeCampaignState.isLoading) {
        LoadingIndicator()
    }
}

/**
 * Lays out every group of the model in a single Row; a null model renders nothing. The row style
 * depends only on the first group's displayType. "banner" gives a full-width, centered,
 * non-scrolling row. Any other type gives a horizontally scrolling row with 16dp gaps, whose
 * height is set to the tallest child through IntrinsicSize.Max so the cards line up.
 */
@Composable
fun CampaignRow(
    model: HomeCampaignModel?,
    onItemClick: (Int?, HomeCampaignModel.Data.Item, String, String) -> Unit,
) {
    if (model != null) {
        val displayType = model.data.firstOrNull()?.displayType
        // The displayType of later groups plays no part here: if the first group is "banner" and
        // the second is "square", the whole row still uses the centered, non-scrolling style.
        val (rowModifier, rowArrangement) = if (displayType == "banner") {
            Pair(Modifier.fillMaxWidth(), Arrangement.Center)
        } else {
            Pair(
                Modifier
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max),
                Arrangement.spacedBy(16.dp),
            )
        }
        Row(modifier = rowModifier, horizontalArrangement = rowArrangement) {
            model.data.forEach { group ->
                Spacer(Modifier.width(0.dp))
                when (group.displayType) {
                    "rectangle" -> {
                        // Each click reports the card's index within its group, the item, the
                        // group type and all group titles joined by "|"; for titles A, B and C
                        // that last value is "A|B|C".
                        group.items.forEachIndexed { index, item ->
                            CampaignImageCard(
                                item.photoUrl.en,
                                item.title.en,
                                onClick = {
                                    onItemClick(
                                        index,
                                        item,
                                        group.displayType,
                                        group.items.joinToString("|") { it.title.en },
                                    )
                                },
                            )
                        }
                    }

                    "square" -> {
                        group.items.forEachIndexed { index, item ->
                            CampaignSquareCard(
                                item.photoUrl.en,
                                {
                                    onItemClick(
                                        index,
                                        item,
                                        group.displayType,
                                        group.items.joinToString("|") { it.title.en },
                                    )
                                },
                            ) {
                                // The square card's content slot places the title under the image,
                                // cut to three lines with an ellipsis.
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    text = item.title.en,
                                    color = CardTextColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3,
                                    style = TextStyle.itemTitle(),
                                )
                            }
                        }
                    }

                    "banner" -> {
                        // Worked examples for the cap: a 411dp-wide screen gives a 379dp banner,
                        // and an 800dp screen is capped to 600 and gives 568dp. remember has no
                        // key, so the width is computed on first composition and kept while this
                        // call stays in the composition.
                        val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
                        // Banner width is capped at 600dp minus the horizontal margins.
                        val bannerWidth = remember {
                            var width = screenWidth
                            if (width > 600f) {
                                width = 600f
                            }
                            (width - 32).dp
                        }
                        // Only the first item of a banner group is drawn, and its click passes a
                        // null index. The joined titles still include every item in the group.
                        val item = group.items.firstOrNull()
                        if (item != null) {
                            CampaignImageCard(
                                item.photoUrl.en,
                                "",
                                bannerWidth,
                                2.25625f,
                                onClick = {
                                    onItemClick(
                                        null,
                                        item,
                                        group.displayType,
                                        group.items.joinToString("|") { it.title.en },
                                    )
                                },
                            )
                        }
                    }

                    else -> {
                        // Unknown display types fall back to the same titled image cards as
                        // "rectangle".
                        group.items.forEachIndexed { index, item ->
                            CampaignImageCard(
                                item.photoUrl.en,
                                item.title.en,
                                onClick = {
                                    onItemClick(
                                        index,
                                        item,
                                        group.displayType,
                                        group.items.joinToString("|") { it.title.en },
                                    )
                                },
                            )
                        }
                    }
                }
                Spacer(Modifier.width(0.dp))
            }
        }
    }
}

/**
 * Maps each category, in order, to its section and passes the category's index as the section
 * position. The nth "campaign" category uses homeCampaignStateList[n], and the nth "place"
 * category uses placeRecommendations[n]. For example, [search_prompts, campaign, place, campaign]
 * uses campaign states 0 and 1 and place state 0, at positions 1, 3 and 2. Each non-empty list
 * must hold at least as many states as its category count, or the indexing fails.
 */
@Composable
fun HomeCategories(
    homePageCategories: HomePageCategoriesModel?,
    searchPromptList: SearchPromptList?,
    homeCampaignStateList: List<HomeCampaignState>,
    placeRecommendations: List<HomePlaceRecommendationState>,
    placesPhotos: SnapshotStateMap<String, PlacesPhotoState>,
    navController: NavController,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
) {
    if (homePageCategories != null) {
        // Plain local counters are enough, because every recomposition walks the category list
        // again from the start.
        var campaignIndex = 0
        var placeIndex = 0
        homePageCategories.forEachIndexed { index, item ->
            when (item.categoryType) {
                "search_prompts" -> {
                    // searchPromptList must be non-null whenever a "search_prompts" category
                    // exists, otherwise !! throws.
                    SearchPromptsSection(searchPromptList!!, navController, index, onMixPanelEvent)
                }

                "campaign" -> {
                    // An empty state list skips every campaign category, and the counter is not
                    // advanced.
                    if (homeCampaignStateList.isNotEmpty()) {
                        CampaignSection(
                            item.categoryTitle.en,
                            homeCampaignStateList[campaignIndex],
                            navController,
                            index,
                            onMixPanelEvent,
                        )
                        campaignIndex++
                    }
                }

                "place" -> {
                    // Same rule for places: an empty list skips them all, and the counter is not
                    // advanced.
                    if (placeRecommendations.isNotEmpty()) {
                        PlaceRecommendationSection(
                            item.categoryTitle.en,
                            placeRecommendations[placeIndex],
                            navController,
                            placesPhotos,
                            index,
                            onMixPanelEvent,
                        )
                        placeIndex++
                    }
                }

                else -> Unit
            }
        }
    }
}

/**
 * Renders one place category: a title and a lazily composed horizontal row of places, shown only
 * when the recommendation has items. As with campaigns, the error and loading views are checked
 * independently of the content.
 */
@Composable
fun PlaceRecommendationSection(
    categoryTitle: String,
    homePlaceRecommendationState: HomePlaceRecommendationState,
    navController: NavController,
    placesPhotos: SnapshotStateMap<String, PlacesPhotoState>,
    position: Int? = null,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
) {
    val recommendation = homePlaceRecommendationState.data
    if (recommendation != null) {
        if (recommendation.data.items.isNotEmpty()) {
            HomeSection {
                if (categoryTitle.isNotEmpty()) {
                    SectionTitle(Modifier.padding(horizontal = 16.dp), categoryTitle)
                }
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The builder object is created, then invoked with this LazyRow's
                    // LazyListScope, so the items it declares land in this row.
                    PlaceItemsLazyRowBuilder(
                        recommendation,
                        placesPhotos,
                        navController,
                        onMixPanelEvent,
                        categoryTitle,
                        position,
                    )
                        .invoke(this)
                }
            }
        }
    }
    if (homePlaceRecommendationState.hasError) {
        ErrorView(onRetry = EmptyPlaceAction)
    }
    if (homePlaceRecommendationState.isLoading) {
        LoadingIndicator(150.dp)
    }
}

/**
 * Top-level home composable. UserSessionViewModel is scoped to the activity, so it is shared with
 * anything else that uses that activity as owner. The other view models use hiltViewModel's
 * default owner. context.findActivity() must return a ComponentActivity, or the cast throws.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeVitalScreen(
    navController: NavController,
    appScaffoldViewModel: AppScaffoldViewModel,
    modifier: Modifier = Modifier,
    homeVitalViewModel: HomeVitalViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    val contentPadding by appScaffoldViewModel.contentPadding.collectAsState()
    val userSessionViewModel: UserSessionViewModel = hiltViewModel(activity as androidx.activity.ComponentActivity)
    val userSessionState by userSessionViewModel.state.collectAsState()
    val isLoggedIn = userSessionState.isLoggedIn
    val homeState by homeVitalViewModel.uiState.collectAsState()
    val permissionsViewModel: PermissionsViewModel = hiltViewModel()
    val permissionDialogsViewModel: PermissionDialogsViewModel = hiltViewModel()
    val locationSettingsViewModel: LocationSettingsViewModel = hiltViewModel()
    val winkGateViewModel: WINKGateViewModel = hiltViewModel()
    val gateState by winkGateViewModel.state.collectAsState()
    val homePageCategories = homeVitalViewModel.homePageCategories.collectAsState()
    val searchPrompts = homeVitalViewModel.searchPrompts.collectAsState()
    // remember keeps the same references to the view model's collections across recompositions.
    val campaignStates = remember { homeVitalViewModel.campaignStates }
    val placeRecommendations = remember { homeVitalViewModel.placeRecommendations }
    val adsBannerViewModel: AdsBannerViewModel = hiltViewModel()
    val bannerData = adsBannerViewModel.banner.value?.data
    val mixPanelViewModel: MixPanelViewModel = hiltViewModel()
    mixPanelViewModel.pageName = "vital_home_screen"
    // Starts false and turns true on the first ON_RESUME, so RequestPermissions only enters the
    // composition after the screen has resumed.
    val permissionsRequested = remember { mutableStateOf(false) }
    // True once permissions have been requested and no recorded status is ASK. An empty status map
    // also counts as settled. For example, after resume {granted, ASK} gives false, while {} or
    // {granted, denied} gives true.
    val permissionsSettled = permissionsRequested.value &&
        !(permissionsViewModel.permissionStatuses.isNotEmpty() &&
            PermissionsViewModel.PermissionStatus.ASK.isIn(permissionsViewModel.permissionStatuses))
    val placesPhotos = remember { homeVitalViewModel.placesPhotos }

    // Lifecycle wiring: CREATE refreshes the gate state, START and STOP send the screen view and
    // exit events, RESUME triggers the permission request, and PAUSE loads the ads banner only
    // once permissions are settled and the app is not yet flagged as visited.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> winkGateViewModel.refreshGateState()
            Lifecycle.Event.ON_START -> mixPanelViewModel.trackEvent(EventType.SCREEN_VIEW)
            Lifecycle.Event.ON_RESUME -> permissionsRequested.value = true
            Lifecycle.Event.ON_PAUSE -> {
                if (permissionsSettled) {
                    if (!adsBannerViewModel.appFlags.value.isAppVisited) {
                        adsBannerViewModel.loadAdsBanner()
                    }
                }
            }

            Lifecycle.Event.ON_STOP -> mixPanelViewModel.trackEvent(EventType.SCREEN_EXIT)
            else -> Unit
        }
    }

    if (permissionsRequested.value) {
        // listOfNotNull drops the null entry below API 33, so older devices request only the first
        // two permissions.
        RequestPermissions(
            listOfNotNull(
                "android.permission.FOREGROUND_SERVICE",
                "android.permission.ACCESS_FINE_LOCATION",
                if (Build.VERSION.SDK_INT >= 33) "android.permission.POST_NOTIFICATIONS" else null,
            ),
            permissionsViewModel,
        )
    }

    // Box children draw in order, so the banner, dialogs and review prompt placed after the list
    // appear on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Overscroll effect is disabled for the home list.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Only the bottom padding from the scaffold is applied here; the full contentPadding
            // is passed to HomeLazyColumnContent for it to use.
            LazyColumn(
                modifier = modifier
                    .fillMaxSize()
                    .padding(bottom = contentPadding.calculateBottomPadding()),
            ) {
                // The content object is built with all the screen state, then invoked with the
                // LazyListScope to emit the column's items.
                HomeLazyColumnContent(
                    contentPadding,
                    navController,
                    mixPanelViewModel,
                    isLoggedIn,
                    homeState,
                    userSessionViewModel,
                    context,
                    userSessionState,
                    campaignStates,
                    placeRecommendations,
                    placesPhotos,
                    homePageCategories,
                    searchPrompts,
                )
                    .invoke(this)
            }
        }

        val showBanner by adsBannerViewModel.isBannerVisible.collectAsState()
        // When the banner is not visible, permissions are settled and the app was already visited,
        // the banner is marked dismissed during composition instead of being shown.
        val skipBanner = permissionsSettled && adsBannerViewModel.appFlags.value.isAppVisited
        if (showBanner) {
            AdsBanner(
                navController,
                userSessionState.authToken,
                adsBannerViewModel,
                appScaffoldViewModel,
                permissionsViewModel,
                locationSettingsViewModel,
                bannerData,
                "HomeVitalScreen",
                Modifier.align(Alignment.Center),
            )
        } else if (skipBanner) {
            adsBannerViewModel.isBannerDismissed.update { true }
        }

        // At most one dialog shows at a time, in this priority: kicked out, then error, then
        // permission.
        val dialogState by adsBannerViewModel.dialogState.collectAsState()
        if (dialogState.showKickedOutDialog) {
            // Used for both dismissal and the button: it navigates to login first, then clears the
            // dialog state.
            val onKickedOutConfirm = {
                navigateToLogin(navController)
                adsBannerViewModel.resetDialogState()
            }
            AppDialog(Modifier.padding(24.dp), onKickedOutConfirm) {
                DialogContent(
                    message = dialogState.message,
                    buttonText = stringResource(R.string.user_kicked_out_button_text),
                    onButtonClick = onKickedOutConfirm,
                )
            }
        } else if (dialogState.showErrorDialog) {
            // Dismissing and tapping the button both reset the dialog state and nothing else.
            AppDialog(Modifier.padding(24.dp), adsBannerViewModel::resetDialogState) {
                DialogContent(
                    message = dialogState.message,
                    buttonText = stringResource(R.string.generic_error_dialog_button_text),
                    onButtonClick = { adsBannerViewModel.resetDialogState() },
                )
            }
        } else if (dialogState.showPermissionDialog) {
            PermissionDialogs(
                navController,
                context,
                permissionsViewModel,
                permissionDialogsViewModel,
                EmptyPermissionAction,
                EmptyPermissionRetryAction,
            )
        }

        // The review prompt stays composed while the flag's flow emits true. It receives view
        // model method references for marking the review as prompted, resetting the session and
        // tracking events.
        if (homeVitalViewModel.shouldShowReviewPrompt.collectAsState().value) {
            ReviewPrompt(
                navController,
                isLoggedIn,
                homeVitalViewModel::setReviewToPromptedState,
                homeVitalViewModel::resetReviewSession,
                mixPanelViewModel::trackEventWithoutPage,
            )
        }
    }
}

/**
 * Full-width card with an image background and white text. The clip comes before paint and
 * clickable, so the cropped image and the click area both follow the 8dp rounded corners. The
 * merged shadow overrides any shadow in the given textStyle, while its other properties are kept.
 */
@Composable
fun SearchPromptCard(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.cardText(),
    backgroundRes: Int,
    text: String,
    onClick: () -> Unit = EmptyAction,
) {
    // painterResource expects a drawable resource id, so backgroundRes must be one.
    val background = painterResource(backgroundRes)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .paint(background, contentScale = ContentScale.Crop)
            .clickable { onClick() },
    ) {
        Text(
            text = text,
            modifier = textModifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = textStyle.merge(
                TextStyle(
                    shadow = Shadow(
                        color = Color(0x4D000000),
                        offset = Offset(0f, 1f),
                        blurRadius = 1f,
                    ),
                ),
            ),
        )
    }
}

/**
 * Renders the four search prompt cards in two equal-width columns. Each column is 288dp tall: 200
 * + 8 + 80 on the left and 140 + 8 + 140 on the right, so the columns end level. Each prompt list
 * must hold at least one entry, because only index 0 is read and an empty list throws.
 */
@Composable
fun SearchPromptsSection(
    searchPromptList: SearchPromptList,
    navController: NavController,
    position: Int? = null,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
) {
    val prompts = searchPromptList.en
    // The array has exactly four elements, which destructuring reads through component1 to
    // component4.
    val (direction, play, food, shop) = arrayOf(
        prompts.direction[0],
        prompts.play[0],
        prompts.food[0],
        prompts.shop[0],
    )
    HomeSection {
        SectionTitle(Modifier.padding(horizontal = 16.dp), "Are You Looking For...")
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each card gets its own click handler object, built from the same navController,
                // position and analytics callback plus that card's prompt text.
                SearchPromptCard(
                    modifier = Modifier.height(200.dp),
                    textStyle = titleTextStyle(scaledSp(20)),
                    backgroundRes = R.drawable.card_search_rect_pink,
                    text = "Direction to $direction",
                    onClick = RouteSearchDirectionsClick(navController, position, direction, onMixPanelEvent),
                )
                SearchPromptCard(
                    modifier = Modifier.height(80.dp),
                    textModifier = Modifier.padding(end = 40.dp),
                    backgroundRes = R.drawable.card_search_rect_green,
                    text = play,
                    onClick = GreenSuggestionClick(navController, position, play, onMixPanelEvent),
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SearchPromptCard(
                    modifier = Modifier.height(140.dp),
                    backgroundRes = R.drawable.card_search_rect_yellow,
                    text = food,
                    onClick = YellowSuggestionClick(navController, position, food, onMixPanelEvent),
                )
                SearchPromptCard(
                    modifier = Modifier.height(140.dp),
                    backgroundRes = R.drawable.card_search_rect_blue,
                    text = shop,
                    onClick = BlueSuggestionClick(navController, position, shop, onMixPanelEvent),
                )
            }
        }
    }
}
