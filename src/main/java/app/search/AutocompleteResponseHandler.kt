/*
 * Turns a Places autocomplete response into one DirectionSearchModel for the callback. It uses
 * only the first prediction and keeps the typed search text as the display text.
 */
package app.search

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

class AutocompleteResponseHandler(
    private val searchText: String,
    private val onPlaceSelected: (DirectionSearchModel) -> Unit
) : (FindAutocompletePredictionsResponse) -> Unit {
    override fun invoke(response: FindAutocompletePredictionsResponse) {
        // An empty prediction list calls nothing. Passing null as the style to getPrimaryText and
        // getSecondaryText returns the text without styling.
        response.autocompletePredictions.firstOrNull()?.let { prediction ->
            onPlaceSelected(
                DirectionSearchModel(
                    mainText   = prediction.getPrimaryText(null).toString(),
                    secondaryText = prediction.getSecondaryText(null).toString(),
                    displayText = searchText,
                    placeId    = prediction.placeId
                )
            )
        }
    }
}
