package app.locality.map

import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.domain.models.StationHeaderState

class StationHeaderContent(
    private val theme: d2.j1_2,
    private val state: StationHeaderState,
    private val analytics: androidx.navigation.NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Forwards the whole header state, theme and analytics to the play button without changes.
        StationScreens.PlayButton(theme = theme, state = state, analytics = analytics)
    }
}
