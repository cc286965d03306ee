/*
 * Composable screens for failure and empty-result states. ErrorState shows an image, apology text
 * and a Retry button. LocationNotFound and NoResults both delegate to EmptyMessage with the same
 * no-result drawable and different messages, so other empty states can be added by calling
 * EmptyMessage with their own image and strings. Both layouts centre a fixed 260 dp inner column
 * inside the modifier given to the outer column.
 */
package app.carousel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import smrt.media.wink.R
import theme.buttonBorderColor
import theme.buttonContentColor
import app.ui.theme.titleMedium
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyRegular

/**
 * The default modifier fills the width; a caller passing its own modifier replaces it and must add
 * fillMaxWidth itself if it wants that.
 */
@Composable
fun ErrorState(
    modifier: Modifier = Modifier.fillMaxWidth(), onRetry: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 56 dp bottom padding is part of the centred block, so the visible content sits 28 dp
        // above the vertical centre.
        Column(
            Modifier
                .width(260.dp)
                .padding(bottom = 56.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = R.drawable.image_http_request_fail_bluey),
                contentDescription = null,
                modifier = Modifier.size(176.dp, 178.dp)
            )
            Column(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                Text(
                    "Uh Oh!",
                    textAlign = TextAlign.Center,
                    style = TextStyle.titleMedium
                )

                Text(
                    "Something went wrong at our end. Don't worry, it's not you - it's us. Sorry about that",
                    textAlign = TextAlign.Center,
                    style = TextStyle.bodyRegular
                )

            }
            Button(
                onClick = { onRetry?.invoke() },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Blue,
                    contentColor = buttonContentColor()
                ),
                border = BorderStroke(1.dp, buttonBorderColor()),
            ) {
                Text(
                    "Retry",
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun LocationNotFound() {
    EmptyMessage(
        Modifier.fillMaxWidth(),
        R.drawable.image_no_result_found,
        "Opps",
        "Unable to locate the specified place at the moment"
    )
}

/**
 * Unlike LocationNotFound, this appends fillMaxWidth to the caller's modifier, so any modifiers
 * passed in are kept and the width fill is applied after them.
 */
@Composable
fun NoResults(modifier: Modifier = Modifier) {
    EmptyMessage(
        modifier.fillMaxWidth(),
        R.drawable.image_no_result_found,
        "Opps",
        "No Result Found"
    )
}

/**
 * The modifier is applied only to the outer column; the inner column has a fixed 260 dp width, so
 * with 16 dp of horizontal padding on each side the text wraps within 228 dp.
 */
@Composable
fun EmptyMessage(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int,
    title: String,
    message: String
) {
    val painter = painterResource(id = image)
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier
                .padding(vertical = 40.dp)
                .width(260.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter, contentDescription = null, modifier = Modifier.size(176.dp)
            )

            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                Text(
                    title,
                    style = TextStyle.titleMedium
                )

                Text(
                    message,
                    color = Color(0xFF666666),
                    textAlign = TextAlign.Center,
                    style = TextStyle.bodyRegular
                )

            }
        }
    }
}
