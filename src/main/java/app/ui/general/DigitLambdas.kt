package app.ui.general

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import smrt.media.wink.jetpack.presentation.ui.shared.components.StyledText

/** Pre-allocated lambdas for timer display and digit rendering */
internal object DigitLambdas {
    /** Empty composable lambda */
    val emptyContent: @Composable () -> Unit = { }
    /** Styled text for digit content in animated number display */
    val digitContent: @Composable (String) -> Unit = { digit ->
        StyledText(
            modifier = Modifier.width(10.dp),
            text = digit,
        )
    }
}
