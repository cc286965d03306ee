/*
 * Wraps RouteSearchHeader in a class whose invoke draws it. The class holds the start and end
 * models, the NavController named analytics, the analytics callback and the dismiss callback.
 * Either model may be null and is passed on unchanged.
 */
package app.route.search

import org.json.JSONObject
import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import app.analytics.EventType

class RouteSearchItemContent(
    private val startModel: DirectionSearchModel?,
    private val endModel: DirectionSearchModel?,
    private val analytics: androidx.navigation.NavController,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        RouteSearchHeader(
            startModel,
            endModel,
            analytics,
            onMixPanelEvent,
            onDismiss
        )
    }
}
