/*
 * Renders a campaign detail screen in Jetpack Compose from three view-model flows: campaign
 * detail, the user's campaign state, and a status string for the call-to-action button.
 * CampaignsScreen chooses one of three branches. While either data flow is loading, it shows a
 * shimmer skeleton. When both data values are present, it shows the full scrollable content.
 * Otherwise it shows an error view with a refresh action. The content is built top-down: a hero
 * image with a back bar over it, a header, rewards merged with redeemed state, task cards matched
 * against check-ins, and contact and terms text. Clicks travel back up as callbacks that navigate
 * through NavController and log Mixpanel click events, while screen view and exit events follow
 * the lifecycle.
 */
package app.campaign.description

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavController
import common.CloudinaryImage
import common.SizedCloudinaryImage
import common.TitleText
import app.ui.general.BackTopBar as TopBar
import components.ImageLoadingPlaceholder as BoxPlaceholder
import loading.ErrorContent
import loading.TextPlaceholder
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.CampaignDetailModel
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.HtmlText
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.PrimaryActionButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.SecondaryActionButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import smrt.media.wink.jetpack.presentation.ui.shared.components.shimmer
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel
import app.analytics.GeneralInfo
import app.analytics.EventType
import theme.PrimaryColor
import theme.bodyText
import theme.footnote
import theme.headline
import theme.rewardText
import theme.taskDetail

/**
 * Entry composable for the campaign screen. It reads all state from CampaignsViewModel, so each
 * flow emission recomposes the whole screen and picks the loading, content or error branch again.
 */
@Composable
fun CampaignsScreen(
    navController: NavController,
    campaignsViewModel: CampaignsViewModel
) {

    // A state can finish loading with null data. A null here, or in the campaign state below,
    // sends the screen to the error branch instead of the content.
    val campaignDetailState by campaignsViewModel.campaignDetailFlow.collectAsState()
    val campaignDetail = campaignDetailState.data

    val campaignStateState by campaignsViewModel.campaignStateFlow.collectAsState()
    val campaignState = campaignStateState.data

    // A plain status string. RewardsSection matches it against "AVAILABLE" and "DISABLE" to decide
    // which button, if any, to draw.
    val ctaBtnStatus by campaignsViewModel.ctaBtnStatus.collectAsState()

    val mixpanelViewModel: MixPanelViewModel = viewModel()
    // This is assigned on every recomposition, so the name is already set when the lifecycle
    // observer below fires its first SCREEN_VIEW event.
    mixpanelViewModel.screenName = "campaign_listing_screen"
    // Track screen view and exit with the screen's lifecycle
    OnLifecycleEvent { _, event ->
        when (event) {
            // Fires on each ON_START, so returning to the screen from the background or from a
            // pushed destination logs another view.
            Lifecycle.Event.ON_START -> mixpanelViewModel.trackEvent(EventType.SCREEN_VIEW)
            // Paired with ON_START, so each view event is matched by an exit when the screen
            // stops.
            Lifecycle.Event.ON_STOP -> mixpanelViewModel.trackEvent(EventType.SCREEN_EXIT)
            else -> Unit
        }
    }

    // Waits for both requests. If detail arrives first, the skeleton stays up until the state
    // request also finishes.
    if (campaignDetailState.isLoading || campaignStateState.isLoading)
        LoadingContent(navController)
    else {
        // Both models are needed together: rewards and tasks come from the detail model, while
        // redeemed and checked-in entries come from the state model.
        if (campaignDetail != null && campaignState != null) {
            // Render the content
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
            ) {
                // The Box stacks the back bar on top of the hero image, so the image runs to the
                // top edge behind the bar.
                Box {
                    // The height follows from the width divided by 0.9268868. On a 360dp-wide
                    // screen the image is about 388dp tall. Only the bottom corners are rounded,
                    // because the top meets the screen edge.
                    CloudinaryImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.9268868f)
                            .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp)),
                        image = campaignDetail.heroImage
                    )
                    // The status-bar padding applies only to the bar, which keeps it below the
                    // system status bar while the image stays full-bleed.
                    Box(modifier = Modifier.statusBarsPadding()) {
                        TopBar(navController)
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 36.dp),
                ) {
                    SectionHeader(title = campaignDetail.title, description = campaignDetail.description)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The click callback logs the click before navigating, so the event is
                    // recorded even though the screen then leaves composition.
                    RewardsSection(
                        campaignDetail = campaignDetail,
                        redeemedRewards = campaignState.redeemedRewards,
                        ctaButtonStatus = ctaBtnStatus,
                        onButtonClick = {
                            mixpanelViewModel.trackEvent(
                                EventType.CLICK, GeneralInfo(what = "redeem_details_button").toJson()
                            )
                            navController.navigate("campaign_redeem")
                        }
                    )
                }


                // The background is applied before the paddings, so the grey rounded panel covers
                // the padded area as well as the cards.
                TaskList(
                    modifier = Modifier
                        .background(Color(0xFFEAEAEA), RoundedCornerShape(20.dp))
                        .padding(top = 36.dp, bottom = 40.dp)
                        .padding(horizontal = 16.dp),
                    title = campaignDetail.taskTitle,
                    tasks = campaignDetail.tasks,
                    checkedInTasks = campaignState.checkedInTasks,
                    onTaskClick = { taskId -> navController.navigate("campaign_desc/taskId=$taskId") },
                    onPlaceClick = { text, placeId ->
                        navigateToDirections(navController, text, placeId)
                    },
                    onTrack = { what, name ->
                        mixpanelViewModel.trackEvent(
                            EventType.CLICK, GeneralInfo(what = what, name = name).toJson()
                        )
                    }
                )
                // The method reference passes trackEvent straight through, so ContactAndTerms
                // chooses both the event type and the JSON payload.
                ContactAndTerms(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp, bottom = 40.dp),
                    campaignName = campaignDetail.displayName,
                    supportEmail = campaignDetail.supportEmail,
                    termsLink = campaignDetail.tncLink,
                    onTrackEvent = mixpanelViewModel::trackEvent
                )

            }
        } else {
            // The error branch keeps a back bar tinted with PrimaryColor so the user can still
            // leave. ErrorContent receives refreshPage as its retry action.
            Box {
                Box(modifier = Modifier.statusBarsPadding()) {
                    TopBar(navController, PrimaryColor)
                }
                ErrorContent(Modifier.fillMaxSize(), campaignsViewModel::refreshPage)
            }
        }
    }

}
/**
 * Builds one annotated paragraph with up to two tagged link spans. When supportEmail is null the
 * email sentence is left out; when termsLink is null the terms sentence is left out. If both are
 * null, the text is empty.
 */
@Composable
private fun ContactAndTerms(
    modifier: Modifier = Modifier,
    campaignName: String,
    supportEmail: String?,
    termsLink: String?,
    onTrackEvent: (EventType, JSONObject) -> Unit
) {
    val uriHandler = LocalUriHandler.current
    // The link style is merged onto the footnote span style, so link words keep the surrounding
    // font metrics and only change colour and underline.
    val normalStyle = TextStyle.footnote.toSpanStyle()
    val linkStyle = normalStyle.merge(
        SpanStyle(color = PrimaryColor, textDecoration = TextDecoration.Underline)
    )
    val emailSubject = "Question/Feedback on $campaignName"
    // trimIndent removes the shared leading indentation, so the body starts with "Hi," and keeps
    // its blank lines as paragraph breaks.
    val emailBody = """
        Hi,
        
        I'm writing to inquire/feedback regarding $campaignName.
        
        [Insert your question/feedback here].
        
        Thank you.
        """.trimIndent()

    val annotatedString = buildAnnotatedString {
        if (supportEmail != null) {
            withStyle(normalStyle) {
                append("Drop us an ")
            }
            // Subject and body are percent-encoded so spaces, slashes and newlines survive as
            // mailto query values. For example, "Question/Feedback on X" becomes
            // "Question%2FFeedback%20on%20X".
            pushStringAnnotation(
                tag = "email",
                annotation = "mailto:$supportEmail?subject=${Uri.encode(emailSubject)}&body=${Uri.encode(emailBody)}"
            )
            withStyle(linkStyle) {
                append("email")
            }
            // pop closes the annotation, so only the word "email" carries the mailto target and
            // the sentence around it does not react to taps.
            pop()
            withStyle(normalStyle) {
                // The trailing newline puts the terms sentence on its own line whenever both
                // sections are present.
                append(" for any questions or feedback on the campaign.\n")
            }
        }
        if (termsLink != null) {
            withStyle(normalStyle) {
                append("By participating in \"$campaignName\", you agree to adhere to the ")
            }
            pushStringAnnotation(
                tag = "terms",
                annotation = termsLink
            )
            withStyle(linkStyle) {
                // Only this phrase is inside the "terms" annotation, so tapping the lead-in text
                // does nothing.
                append("Terms and Conditions.")
            }
            pop()
        }
    }

    // onClick receives the character offset that was tapped. Each lookup asks for annotations of
    // one tag covering exactly that offset, so a tap on plain text matches neither tag and does
    // nothing.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle.footnote,
        onClick = { offset ->
            // Get email annotation
            annotatedString.getStringAnnotations("email", offset, offset)
                .firstOrNull()?.let { annotation ->
                    onTrackEvent(
                        EventType.CLICK,
                        GeneralInfo(what = "campaign_email_button").toJson()
                    )
                    // Both failures are swallowed, so a device with no mail app or a malformed
                    // link leaves the screen unchanged. The click has already been tracked before
                    // the attempt.
                    try {
                        uriHandler.openUri(annotation.item)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: IllegalArgumentException) {
                    }
                }

            // Get terms annotation
            annotatedString.getStringAnnotations("terms", offset, offset)
                .firstOrNull()?.let { annotation ->
                    onTrackEvent(
                        EventType.CLICK,
                        GeneralInfo(what = "campaign_terms_button").toJson()
                    )
                    try {
                        // Handled the same way as the email link. termsLink is passed to openUri
                        // unmodified.
                        uriHandler.openUri(annotation.item)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: IllegalArgumentException) {
                    }
                }
        }
    )
}

/**
 * Only the address text is clickable; the icon is not. Color.Unspecified draws the drawable in its
 * own colours instead of a tint.
 */
@Composable
fun AddressRow(address: String, onAddressClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_location_solid),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
            tint = Color.Unspecified
        )
        Text(
            text = address,
            modifier = Modifier.noRippleClickable { onAddressClick() },
            color = PrimaryColor,
            textDecoration = TextDecoration.Underline,
            style = TextStyle.taskDetail
        )
    }
}

/**
 * Mirrors the content layout so the page does not jump when data arrives. It uses the same hero
 * aspect ratio and corners, and real back navigation stays available while loading.
 */
@Composable
fun LoadingContent(navController: NavController) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Box {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.9268868f)
                    .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
                    .shimmer()
            )
            Box(modifier = Modifier.statusBarsPadding()) {
                TopBar(navController)
            }
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 36.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Headline-height placeholder at 80% width stands in for the title, and the full-width
            // one stands in for the description.
            TextPlaceholder(Modifier.fillMaxWidth(0.8f), TextStyle.headline)
            TextPlaceholder(Modifier.fillMaxWidth())
            // Two 106dp boxes match the minimum height of RewardItem.
            repeat(2) {
                BoxPlaceholder(
                    Modifier
                        .fillMaxWidth()
                        .height(106.dp)
                )
            }
            // A short full-width bar stands in for the call-to-action button.
            BoxPlaceholder(
                Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )
        }
    }
}

/**
 * Draws one task as an image followed by text. state is a raw string where only "CHECKED_IN"
 * changes the output. onTrack receives only the click target name, because TaskList adds the task
 * name.
 */
@Composable
private fun TaskCard(modifier: Modifier = Modifier, task: CampaignDetailModel.Task, state: String, onTaskClick: (String) -> Unit, onPlaceClick: (String, String) -> Unit,
             onTrack: (String) -> Unit) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // Width is the screen width minus 32dp, matching the 16dp horizontal padding on each side in
    // TaskList. For example, 360 gives 328dp. remember has no key, so the value is computed on
    // first composition only.
    val width = remember { (screenWidth - 32).dp }

    val height = remember { 160.dp }

    // The whole card is clickable, but the image Box below has its own clickable. Taps on the
    // image are handled there and logged as "place_image", while taps elsewhere on the card log
    // "place_card". Both open the same task.
    Column(modifier = modifier.clickable {
        onTaskClick(task.id)
        onTrack("place_card")
    }) {
        Box(modifier = Modifier.clickable {
            onTaskClick(task.id)
            onTrack("place_image")
        }) {
            // Only the first task image is shown. An empty image list passes null to the image
            // loader.
            SizedCloudinaryImage(
                width = width,
                height = height,
                modifier = Modifier.size(width, height),
                image = task.images.firstOrNull()
            )
            // Only "CHECKED_IN" sets an icon and label. Every other state, including the "PENDING"
            // default from TaskList, leaves the image without an overlay.
            val icon: Int?
            val label: String?
            if (state == "CHECKED_IN") {
                icon = R.drawable.icon_check_in_completed
                label = "Check-in completed!"
            } else {
                icon = null
                label = null
            }
            // The half-transparent black layer uses matchParentSize, so it covers exactly the
            // image area without changing the Box's size.
            icon?.let { iconRes ->
                // Dimmed overlay over the image of a checked-in task
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = label
                        )
                        // label is always set whenever icon is set, so this check never hides text
                        // under an icon that is shown.
                        if (label != null) {
                            TitleText(text = label, color = Color.White)
                        }
                    }
                }
            }
        }
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            TitleText(text = task.name)

            // The subtitle is rendered as HTML with the taskDetail style, and its spacer is added
            // only when a subtitle exists.
            if (task.subtitle != null) {
                Spacer(modifier = Modifier.height(8.dp))
                HtmlText(
                    text = task.subtitle,
                    spanStyle = TextStyle.taskDetail.toSpanStyle(),
                    paragraphStyle = TextStyle.taskDetail.toParagraphStyle()
                )
            }
            // An empty address string hides the row and its spacer entirely.
            if (task.address.isNotEmpty()) {

                Spacer(modifier = Modifier.height(4.dp))
                // When placeId is null, the address still looks like a link but tapping it neither
                // navigates nor logs an event.
                AddressRow(task.address, onAddressClick = {
                    if (task.placeId != null) {
                        onPlaceClick(task.name, task.placeId)
                        onTrack("place_address")
                    }
                })
            }

        }
    }
}


/**
 * Renders nothing when tasks is empty, including the title and the grey panel from the caller's
 * modifier. Each task is paired with the first check-in entry that has the same id.
 */
@Composable
private fun TaskList(modifier: Modifier = Modifier, title: String?, tasks: List<CampaignDetailModel.Task>, checkedInTasks: List<CampaignStateModel.CheckedInTask>,
             onTaskClick: (String) -> Unit,
             onPlaceClick: (String, String) -> Unit,
             onTrack: (String, String) -> Unit) {
    if (tasks.isNotEmpty()) {
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(24.dp)) {
            title?.let {
                TitleText(text = it)
            }
            tasks.forEachIndexed { _, task ->
                val item = checkedInTasks.firstOrNull { it.id == task.id }
                // A task with no matching check-in entry gets "PENDING", which TaskCard treats
                // like any other state that is not "CHECKED_IN".
                TaskCard(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White),
                    task = task,
                    state = item?.state ?: "PENDING",
                    onTaskClick = onTaskClick, onPlaceClick = onPlaceClick,
                    onTrack = { what ->
                        onTrack(what, task.name)
                    }
                )
            }
        }
    }
}


/**
 * Title above an HTML-rendered description, spaced 16dp apart. The description is required, so an
 * empty string still produces an empty text block.
 */
@Composable
fun SectionHeader(modifier: Modifier = Modifier, title: String, description: String) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TitleText(text = title)
        HtmlText(
            text = description,
            spanStyle = TextStyle.bodyText.toSpanStyle(),
            paragraphStyle = TextStyle.bodyText.toParagraphStyle()
        )
    }
}


/**
 * Draws one reward card, with an overlay that fades the card when the reward is redeemed.
 */
@Composable
private fun RewardItem(modifier: Modifier = Modifier, reward: CampaignDetailModel.Reward) {
    // The gradient runs top to bottom: the end y is infinite, so it reaches the bottom edge. It
    // stays solid blue for the top 32.42% of the height, then blends to green. It is remembered
    // once because it has no inputs.
    val gradient = remember {
        Brush.linearGradient(
            *arrayOf(
                0.3242f to Color(0xFF75CCFF),
                1.0f to Color(0xFFCAEBC3)
            ),
            start = Offset(0f, 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY)
        )
    }

    // The outer Box lets the state overlay use matchParentSize to cover the card, including the
    // padding.
    Box {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 106.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gradient)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Without an image, the text column takes the full width. With one, the column gets
            // the space left after the 100dp image and the 16dp gap.
            if (reward.image != null) {
                CloudinaryImage(
                    modifier = Modifier.size(100.dp, 74.dp),
                    image = reward.image,
                    contentScale = ContentScale.Fit
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                if (reward.text != null) {
                    Text(text = reward.text, style = TextStyle.rewardText)
                }
                if (reward.desc != null) {
                    Text(text = reward.desc, style = TextStyle.rewardText)
                }
            }
        }

        // Only two state strings have overlays. "AVAILABLE" and any other value show the card
        // unchanged.
        val stateImage = when (reward.availableState) {
            "REDEEMED" -> R.drawable.image_redeemed
            "FULLY_REDEEMED" -> R.drawable.image_fully_redeemed
            else -> null
        }
        if (stateImage != null) {
            // Faded overlay marking a redeemed reward
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.White.copy(alpha = 0.8f)),
                contentAlignment = Alignment.Center
            ) {
                // The state image fills the overlay, which is the card's full size.
                Image(
                    painter = painterResource(id = stateImage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

}

/**
 * Lists the rewards, with redeemed state merged in, followed by the call-to-action area.
 */
@Composable
fun RewardsSection(
    modifier: Modifier = Modifier,
    campaignDetail: CampaignDetailModel,
    redeemedRewards: List<CampaignStateModel.RedeemedRewards>,
    ctaButtonStatus: String,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (campaignDetail.rewardTitle != null) {
            TitleText(text = campaignDetail.rewardTitle)
        }
        // Each reward is matched by id against the first redeemed entry with the same id.
        campaignDetail.rewards.forEachIndexed { _, rewardModel ->
            val reward = redeemedRewards.firstOrNull { it.id == rewardModel.id }
            // The redeemed state replaces availableState only when the reward is still
            // "AVAILABLE". A detail value such as "FULLY_REDEEMED" is kept. The change is written
            // into the model object itself, so it persists across recompositions.
            reward?.state?.let { state ->
                if (rewardModel.availableState == "AVAILABLE") {
                    rewardModel.availableState = state
                }
            }
            RewardItem(reward = rewardModel)
        }
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // "AVAILABLE" draws a clickable secondary button. "DISABLE" draws a primary button
            // with no click handler. Any other status draws no button, but the alternative text
            // below is still shown.
            when (ctaButtonStatus) {
                "AVAILABLE" -> {
                    SecondaryActionButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onButtonClick,
                        text = campaignDetail.ctaButtonText
                    )
                }

                "DISABLE" -> {
                    PrimaryActionButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = campaignDetail.ctaButtonText
                    )
                }

                else -> {

                }
            }
            // The alternative text is independent of the button status and appears whenever it is
            // set.
            if (campaignDetail.ctaButtonAltText != null) {
                Text(
                    text = campaignDetail.ctaButtonAltText,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle.footnote
                )
            }
        }

    }
}

/**
 * Encoding keeps characters in a place name from breaking the route. For example, "Cafe & Bar"
 * becomes "Cafe%20%26%20Bar", so its ampersand cannot start a new argument.
 */
fun navigateToDirections(navController: NavController, text: String, placeId: String) {
    // Both values are URI-encoded before they are inserted into the route string.
    navController.navigate("route_search_directions/mainText=${Uri.encode(text)}&placeId=${Uri.encode(placeId)}")
}
