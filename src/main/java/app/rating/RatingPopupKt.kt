/*
 * Builds the rating prompt dialog: RatingPopup keeps the chosen rating and the page index as
 * remembered state and hands them, with the callbacks, context and navigation controller, to
 * RatingPromptContent inside a rounded, shadowed surface. RatingContentFirstPage shows five stars
 * and a remind-later link and reports the tapped star number through onStarRated.
 * RatingContentSecondPage shows a thank-you message with two buttons. Each page fires one callback
 * once, when it first enters composition, so onRate runs when the first page appears and onDismiss
 * when the second page appears, whatever the user clicks. Both pages emit their children directly,
 * so their layout comes from the caller's container.
 */
package app.rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics.EventType
import app.ui.theme.bodyBold
import org.json.JSONObject
import palette.Colors
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.PrimaryActionButton as ActionButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog as AssociateRdpComponent
import smrt.media.wink.jetpack.presentation.ui.shared.components.SecondaryActionButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import theme.linkTextColor
import app.ui.general.DescriptionText
import app.ui.general.TitleText
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyRegular

@Composable
fun RatingPopup(
    navController: NavController,
    inStoreRating: Boolean = false,
    onRate: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onMixPanelEvent: (EventType, JSONObject) -> Unit
) {
    // The state holder is passed on rather than its value, so code holding it can change the
    // rating; remember keeps it across recompositions, starting at 1.
    val rating = remember { mutableIntStateOf(1) }
    // Page index, starting at 0; a StarRatingClickListener given this state sets it to 2 once a
    // nonzero rating is chosen.
    val currentPage = remember { mutableIntStateOf(0) }
    val context = LocalContext.current

    val starBackground = painterResource(R.drawable.image_star_rating_background)
    val background = painterResource(R.drawable.image_winkmets_nac4_opening)

    AssociateRdpComponent(
        modifier = Modifier.padding(16.dp),
        content = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(20.dp),
                color = Colors.surface,
                shadowElevation = 4.dp
            ) {
                RatingPromptContent(
                    starBackground,
                    background,
                    onMixPanelEvent,
                    currentPage,
                    rating,
                    onDismiss,
                    onRate,
                    context,
                    inStoreRating,
                    navController
                )
            }
        }
    )
}

@Composable
fun RatingContentSecondPage(
    description: String,
    cancelText: String,
    confirmText: String,
    noThanksClick: () -> Unit = {},
    okClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // A null key never changes, so this effect runs once when the page enters composition and
    // calls onDismiss then, not on recomposition and not from a button.
    LaunchedEffect(null) {
        onDismiss.invoke()
    }
    TitleText(title = "Thank You!")
    DescriptionText(desc = description)
    // Equal weights of 1f split the row width evenly between the two buttons.
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        ActionButton(
            modifier = Modifier.weight(1f).height(IntrinsicSize.Min),
            onClick = noThanksClick,
            content = {
                Text(cancelText, textAlign = TextAlign.Center, style = TextStyle.bodyBold)
            }
        )
        SecondaryActionButton(
            modifier = Modifier.weight(1f).height(IntrinsicSize.Min),
            onClick = okClick,
            content = {
                Text(confirmText, textAlign = TextAlign.Center, style = TextStyle.bodyBold)
            }
        )
    }
}

@Composable
fun RatingContentFirstPage(
    onRate: () -> Unit = {},
    onStarRated: (Int) -> Unit,
    onRemindLater: () -> Unit = {}
) {
    val starIcon = painterResource(R.drawable.icon_star_border_ff0096)
    // Runs once on entering composition, so onRate fires as soon as the first page is shown.
    LaunchedEffect(null) {
        onRate.invoke()
    }
    TitleText(title = "Enjoy WINK+?")
    DescriptionText(desc = "Your review helps spread the word and keep our small team motivated to make WINK+ even better.")
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DescriptionText(desc = "Tap a star to rate us.")
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Index it runs from 0 to 4 and each star reports it + 1, so tapping the third star
            // (it = 2) passes 3 to onStarRated and carries the label rate 3.
            repeat(5) {
                Icon(
                    painter = starIcon,
                    contentDescription = "rate ${it + 1}",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            onStarRated.invoke(it + 1)
                        },
                    tint = Colors.starTint
                )
            }

        }
    }
    // A sibling after the star column, so where it sits depends on the caller's container;
    // noRippleClickable runs onRemindLater on tap.
    Text(
        text = "Remind me later",
        modifier = Modifier.noRippleClickable(onRemindLater),
        color = linkTextColor(),
        textDecoration = TextDecoration.Underline,
        style = TextStyle.bodyRegular
    )
}
