/*
 * Renders a fixed web page through WebContent, padded by the caller's insets so it sits inside a
 * scaffold; it holds no state, so callers may create it during each composition.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebContent

class FindOutMoreContent {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        WebContent(
            modifier = Modifier.padding(paddingValues),
            url = "https://www.transit.example/findoutmore"
        )
    }
}
