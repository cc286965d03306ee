/*
 * Draws a full-size white card that reports whether a check-in succeeded. The animation, title and
 * description are all chosen from one success flag. The flag is fixed at construction, so each
 * instance always renders the same outcome. The OK button is the card's only control and calls
 * onDismiss. The class is itself a composable lambda, so callers can pass an instance wherever
 * composable content is expected.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.general.TitleText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import smrt.media.wink.R
import androidx.compose.ui.graphics.Color

class CheckinResultDialog(
    private val success: Boolean,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // The composition loads asynchronously and is null until it is ready. Reading it through
        // the delegate recomposes this function once it arrives, so the animation appears after
        // loading rather than at first draw.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(
                when {
                    success -> R.raw.anim_lottie_location_checked_success
                    else -> R.raw.anim_lottie_location_checked_failed
                }
            )
        )

        val title = when {
            success -> stringResource(id = R.string.campaign_checkin_successful_title)
            else -> stringResource(id = R.string.campaign_checkin_unsuccessful_title)
        }

        val message = when {
            success -> stringResource(id = R.string.campaign_checkin_successful_desc)
            else -> stringResource(id = R.string.campaign_checkin_unsuccessful_desc)
        }

        // The 20 dp rounded shape clips the white surface, and fillMaxSize lets the card take
        // whatever space the caller's container gives it.
        val shape = RoundedCornerShape(20.dp)
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = shape,
            color = Color.White
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 134 by 140 dp box keeps the layout stable while the composition is
                // still null. With no iterations given, the animation plays once.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(
                        width = 134.dp,
                        height = 140.dp
                    ),
                )

                Spacer(modifier = Modifier.height(24.dp))
                TitleText(title = title)
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = message, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(24.dp))
                // "OK" is a literal rather than a resource, so it reads the same in every locale.
                PrimaryActionButton(
                    text = "OK",
                    onClick = { onDismiss() }
                )
            }
        }
    }
}
