package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebContent

/**
 * Scaffold body that shows the privacy policy web content inside the padding it is given.
 */
class PrivacyPolicyLinkContent : Function3<PaddingValues, Composer, Int, Unit> {
    override operator fun invoke(
        p1: PaddingValues,
        p2: Composer,
        p3: Int,
    ) {
        // Skip recomposition when the padding is unchanged and the composer allows skipping.
        val dirty = if ((p3 and 0xe) == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3
        // For example, p3 = 16 with equal padding gives dirty = 18 and may skip. Changed padding
        // gives 20, and 20 and 0x5b is 20, so it recomposes.
        if ((dirty and 0x5b) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            WebContent(
                6,
                0,
                p2,
                Modifier.padding(p1),
                "https://www.transit-app.example/privacypolicy",
            )
        }
    }
}
