/*
 * Draws the rating prompt as a background image with a scrollable column over its bottom edge,
 * holding step-specific content and a full-width bottom image. The caller owns step and starRating
 * as MutableIntState, and changes to either recompose this function. A step of 1 shows the star
 * page, 2 shows a follow-up whose text and actions depend on the star count, and any other value
 * leaves the content column empty.
 */
package app.rating

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.analytics.EventType
import app.featureflags.RemoteConfig
import androidx.navigation.NavController as Navigator
import org.json.JSONObject

@Composable
internal fun RatingPromptContent(
    backgroundPainter: Painter,
    bottomPainter: Painter,
    trackEvent: (EventType, JSONObject) -> Unit,
    starRating: MutableIntState,
    step: MutableIntState,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    context: Context,
    contactUsOrMessage: Boolean,
    receiver: Navigator,
) {
    // wrapContentSize sizes the Box to its largest child, and BottomCenter pins the content column
    // to the bottom middle of the background image.
    Box(
        Modifier.wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = backgroundPainter,
            contentDescription = null,
        )

        // Vertical scrolling keeps the text and buttons reachable when they are taller than the
        // available space.
        Column(
            Modifier.verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading intValue here subscribes this composition to step, so setting a new
                // value swaps the page.
                when (step.intValue) {
                    1 -> {
                        val onImpression = remember(trackEvent) { ImpressionTracker(trackEvent) }
                        // Keyed on the state holders rather than their values, so the listener
                        // survives rating changes and is rebuilt only when a different holder or
                        // tracker is passed in.
                        val onStarClick = remember(starRating, step, trackEvent) {
                            StarRatingClickListener(trackEvent, starRating, step)
                        }
                        val onRemindLater = remember(onDismiss, trackEvent) {
                            RemindLaterClickListener(onDismiss, trackEvent)
                        }
                        RatingContentFirstPage(onImpression, onStarClick, onRemindLater)
                    }
                    2 -> {
                        // Ratings at or above the configured threshold are asked for a store review
                        val showInStore =
                            starRating.intValue >= RemoteConfig.appStoreReviewThreshold.minRatingPrompt.android
                        // Example: with a threshold of 4, a rating of 4 or 5 shows the store
                        // message with No and Sure, while 3 shows the feedback message with Maybe
                        // later and Message Us.
                        val message =
                            if (showInStore) "Are you willing to rate us on App Store?" else
                                "If you have any feedback or suggestions for Wink+, please feel free to message us."

                        val onImpression = remember(showInStore, trackEvent) {
                            ImpressionTracker2(showInStore, trackEvent)
                        }
                        val negativeOption = if (showInStore) "No" else "Maybe later"
                        val positiveOption = if (showInStore) "Sure" else "Message Us"
                        // Built anew on every recomposition of this branch, unlike the remembered
                        // handlers around it.
                        val onPositiveClick = PositiveClickAction(
                            showInStore,
                            context,
                            onComplete,
                            contactUsOrMessage,
                            receiver,
                            trackEvent
                        )
                        // In the feedback variant, onComplete is passed as the dismiss callback,
                        // so Maybe later invokes the same callback as Message Us.
                        val onNegativeClick = remember(showInStore, onDismiss, onComplete, trackEvent) {
                            DismissClickAction(
                                showInStore,
                                onDismiss,
                                onComplete,
                                trackEvent
                            )
                        }
                        RatingContentSecondPage(
                            message,
                            negativeOption,
                            positiveOption,
                            onNegativeClick,
                            onPositiveClick,
                            onImpression
                        )
                    }
                    else -> {}
                }
            }
            // Sits below the step content inside the scrolling column, so it scrolls along with
            // it.
            Image(
                painter = bottomPainter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
