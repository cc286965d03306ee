/*
 * Lays out a centered countdown row: the prefix string, an AnimatedNumber bound to the timer
 * state, then the suffix string.
 */
package app.ui.general

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.AnimatedNumber
import smrt.media.wink.jetpack.presentation.ui.shared.components.StyledText

/** Timer row lambda showing the remaining wait time with prefix/suffix text */
internal class TimerRowLambda(
    private val timer: IntState
) {
    /** Displays the prefix, the animated countdown number and the suffix */
    @Composable
    operator fun invoke() {
        // Top alignment keeps the three texts level along their top edges even if their heights
        // differ.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A space is appended to the prefix so it does not touch the number.
            StyledText(
                text = stringResource(R.string.scan_wink_ads_timer_wait_button_text_prefix) +
                        " ",
            )
            // Reading timer.intValue here recomposes the row on each tick. New digits slide in
            // from one full height below, and old ones leave upward by one full height, using the
            // shared offset objects.
            AnimatedNumber(
                number = timer.intValue,
                converter = ContentTransform(
                    slideInVertically(initialOffsetY = IntCastLambda),
                    slideOutVertically(targetOffsetY = NegateIntLambda)
                ),
                digitContent = DigitLambdas.digitContent
            )
            StyledText(text = stringResource(R.string.scan_wink_ads_timer_wait_button_text_suffix))
        }
    }
}
