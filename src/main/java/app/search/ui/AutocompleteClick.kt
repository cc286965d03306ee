/*
 * Handles a tap on an autocomplete suggestion: it clears focus, logs a click, then branches on the
 * result type. A station result passes its text, the type "mrt", its lines and its codes to
 * onMrtSelected, opens the station screen and clears the query. Any other result opens the
 * search-results screen and also logs a search event, so it produces two events.
 */
package app.search.ui

import android.net.Uri
import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph.StationHome
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class AutocompleteClick(
    private val sheetState: androidx.compose.ui.focus.FocusManager,
    private val onEvent: (EventType, JSONObject) -> Unit,
    private val model: SearchTermResultModel,
    private val onMrtSelected: (String, String, List<String>, List<String>) -> Unit,
    private val navController: androidx.navigation.NavController,
    private val onQueryChanged: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        sheetState.clearFocus(false)
        onEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "autocomplete_item",
                name = model.resultText
            ).toJson()
        )
        if (model.type == "mrt") {
            onMrtSelected(
                model.resultText,
                "mrt",
                model.lines,
                model.codes
            )
            navController.navigate(StationHome.route + "/${Uri.encode(model.resultText)}")
            onQueryChanged("")
        } else {
            // Uri.encode escapes reserved characters such as "/" so the text stays one path
            // segment; "A/B" becomes "A%2FB".
            navController.navigate("int_search_result/{query}".replace("{query}", Uri.encode(model.resultText)))
            onEvent(EventType.SEARCH, GeneralInfo(what = "autocomplete_item", name = model.resultText).toJson())
        }
    }
}
