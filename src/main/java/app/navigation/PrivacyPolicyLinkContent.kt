/*
 * Shows the privacy policy web page through WebContent, padded by the insets the caller passes in.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebContent

class PrivacyPolicyLinkContent {
    @Composable
    operator fun invoke(
        p1: PaddingValues,
    ) {
            // The page address is fixed here, so no navigation argument can change which page
            // loads.
            WebContent(
                modifier = Modifier.padding(p1),
                url = "https://www.transit-app.example/privacypolicy",
            )
    }
}
