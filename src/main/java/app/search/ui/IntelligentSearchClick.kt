/*
 * Handles a tap on a recent-search suggestion: it logs a click tagged
 * intelligent_recent_search_item, clears focus, then navigates by result type. Unlike the
 * autocomplete handler, it logs before clearing focus and makes no selection callback, query reset
 * or search event.
 */
package app.search.ui

import android.net.Uri
import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph.StationHome
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class IntelligentSearchClick(
    private val onEvent: (EventType, JSONObject) -> Unit,
    private val model: SearchTermResultModel,
    private val sheetState: androidx.compose.ui.focus.FocusManager,
    private val navController: androidx.navigation.NavController
) : Function0<Unit> {
    override fun invoke() {
        onEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "intelligent_recent_search_item",
                name = model.resultText
            ).toJson()
        )

        sheetState.clearFocus(false)

        // Type "mrt" opens the station screen under the encoded text; any other type fills {query}
        // in the search-results route.
        if (model.type == "mrt") {
            navController.navigate(StationHome.route + "/${Uri.encode(model.resultText)}")
        } else {
            navController.navigate(
                "int_search_result/{query}".replace(
                    "{query}",
                    Uri.encode(model.resultText)
                )
            )
        }
    }
}
