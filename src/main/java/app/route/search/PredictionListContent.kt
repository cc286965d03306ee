/*
 * Renders one search result row per place autocomplete prediction, reading the state's list when
 * invoked so that the rows follow changes to the state. Each row shows the prediction's primary
 * text as its title and its secondary text as its detail. A click runs a DirectionSelectHandler
 * built from the focus manager, the selection callback, both texts and the place ID.
 */
package app.route.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import com.google.android.libraries.places.api.model.AutocompletePrediction
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

class PredictionListContent(
    private val predictions: State<List<AutocompletePrediction>>,
    private val listener: androidx.compose.ui.focus.FocusManager,
    private val onSearchSelected: (DirectionSearchModel) -> Unit
) {

    @Composable
    operator fun invoke() {
        val icon = painterResource(R.drawable.icon_search_location)
        val list = predictions.value

        list.forEachIndexed { index, prediction ->
            val location = prediction.getPrimaryText(null).toString()
            val detail = prediction.getSecondaryText(null).toString()
            val placeId = prediction.placeId
            // With three predictions, indices 0 and 1 get a divider below them and index 2 does
            // not.
            val isLastItem = predictions.value.lastIndex == index
            val handler = DirectionSelectHandler(listener, onSearchSelected, location, detail, placeId)

            SearchResultItem(
                location = location,
                detail = detail,
                icon = icon,
                hasDivider = !isLastItem,
                onClick = handler
            )
        }
    }
}
