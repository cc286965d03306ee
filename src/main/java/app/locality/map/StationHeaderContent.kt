/*
 * Function object that draws PlayButton with the stored padding values, station header state and
 * navigation controller wherever a composable lambda is expected.
 */
package app.locality.map

import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.domain.models.StationHeaderState

class StationHeaderContent(
    private val theme: androidx.compose.foundation.layout.PaddingValues,
    private val state: StationHeaderState,
    private val analytics: androidx.navigation.NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PlayButton(theme, state, analytics)
    }
}
