package app.route.search

import org.json.JSONObject
import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

class RouteSearchItemContent(
    private val startModel: DirectionSearchModel?,
    private val endModel: DirectionSearchModel?,
    private val analytics: o9.l_2,
    private val onMixPanelEvent: (MixPanels.Event, JSONObject) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Either model may be null, and both go to the header as given, along with the dismiss
        // callback.
        RouteSearchHeader(
            startModel,
            endModel,
            analytics,
            onMixPanelEvent,
            onDismiss
        )
    }
}
