/*
 * Sets the map and legend visibility together to the requested value, then tracks a
 * map_view_toggle click.
 */
package app.route.search

import androidx.compose.runtime.MutableState
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.GeneralInfo
import app.analytics.EventType

internal class MapViewToggleAction(
    private val mapVisible: MutableState<Boolean>,
    private val legendVisible: MutableState<Boolean>,
    private val mixPanelViewModel: MixPanelViewModel
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        mapVisible.value = visible
        legendVisible.value = visible
        // state is read from mapVisible after the write, so it reports the new value, for example
        // true when the map is being shown.
        mixPanelViewModel.trackEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "map_view_toggle",
                state = mapVisible.value
            ).toJson()
        )
    }
}
