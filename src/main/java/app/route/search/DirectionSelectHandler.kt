/*
 * Click callback for one suggestion row: it clears focus, then hands onSelected a
 * DirectionSearchModel built from the captured label, description and placeId.
 */
package app.route.search

import androidx.compose.ui.focus.FocusManager
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

internal class DirectionSelectHandler(
    private val focusManager : FocusManager,
    private val onSelected: (DirectionSearchModel) -> Unit,
    private val label: String,
    private val description: String,
    private val placeId : String,
) : () -> Unit {
    override fun invoke() {
        // With force false, a focused node that refuses to release focus keeps it.
        focusManager.clearFocus(force = false)
        onSelected.invoke(
            DirectionSearchModel(
                mainText = label,
                secondaryText = description,
                placeId = placeId
            )
        )
    }
}
