/*
 * Draws the current autocomplete predictions as search result rows, one row per prediction. Each
 * row gets its own AutocompleteItemClick that carries that prediction's texts and place id.
 * Content reads predictions.value, so the list recomposes whenever that state changes.
 */
package app.route.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import app.ui.SheetState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import app.analytics.EventType

internal class AutocompleteListContent(
    private val predictions: State<List<AutocompletePrediction>>,
    private val sheetState: SheetState,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val onSelect: (DirectionSearchModel) -> Unit,
    private val navController: NavController
) {
    @Composable
    fun Content() {
        // The painter is loaded once and shared by every row.
        val icon = painterResource(R.drawable.icon_search_location)
        // getPrimaryText(null) and getSecondaryText(null) apply no highlight style, and toString()
        // turns each result into plain text.
        predictions.value.forEachIndexed { index, prediction ->
            val main = prediction.getPrimaryText(null).toString()
            val secondary = prediction.getSecondaryText(null).toString()
            val placeId = prediction.placeId
            // Every row except the last shows a divider. With three predictions, indices 0 and 1
            // get a divider and index 2, the lastIndex, does not. An empty list draws no rows.
            SearchResultItem(
                mainText = main,
                secondaryText = secondary,
                icon = icon,
                showDivider = predictions.value.lastIndex != index,
                onCLose = AutocompleteItemClick(
                    sheetState = sheetState,
                    onMixPanelEvent = onMixPanelEvent,
                    mainText = main,
                    onSelect = onSelect,
                    secondaryText = secondary,
                    placeId = placeId,
                    navController = navController
                )
            )
        }
    }
}
