/*
 * Fills the empty ends of a route search from two text inputs: the destination goes to the left
 * direction and the origin to the right one. Text containing "station_name" becomes a direction
 * directly. Text containing "mainText" in any case is parsed and used only if parsing gives a
 * model. Any other text goes through autocomplete, whose handler makes the selection. Each
 * selection updates its side, logs the screen and calls onPointsChanged.
 */
package app.search

import kotlinx.coroutines.flow.update
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class SetupByInputCoroutine(
    private val destinationInput: String,
    private val viewModel: RouteSearchViewModel,
    private val originInput: String
) {
    suspend fun run() {
        with(viewModel) inner@{
            // A side that already holds a value is skipped, so a direction set earlier, e.g. from
            // deep-link coordinates, is not overwritten by text lookup.
            if (destinationInput.isNotBlank() && leftDirection.value == null) {
                when {
                    // This case-sensitive check runs before the case-insensitive "mainText" check,
                    // so text containing both words takes this branch.
                    destinationInput.contains("station_name") -> {
                        selectDirection(directionByStationName(destinationInput))
                    }
                    destinationInput.contains("mainText", true) -> {
                        val directionSearchModel = directionByMainText(destinationInput)
                        // A null model leaves the left side unset, and autocomplete is not tried
                        // as a fallback.
                        if (directionSearchModel != null) {
                            selectDirection(directionSearchModel)
                        }
                    }
                    else -> {
                        // The selection is left to the handler, which is also given the input text
                        // it was built for.
                        autocomplete(
                            destinationInput,
                            AutocompleteResponseHandler(destinationInput) { directionSearchModel ->
                                selectDirection(directionSearchModel)
                            }
                        )
                    }
                }
            }
            // Checked on its own after the destination block, so a single run can fill both sides;
            // the same three branches apply, writing to the right side.
            if (originInput.isNotBlank() && rightDirection.value == null) {
                when {
                    originInput.contains("station_name") -> {
                        selectOtherDirection(directionByStationName(originInput))
                    }
                    originInput.contains("mainText", true) -> {
                        val directionSearchModel = directionByMainText(originInput)
                        // As on the destination side, a null parse leaves the right side unset.
                        if (directionSearchModel != null) {
                            selectOtherDirection(directionSearchModel)
                        }
                    }
                    else -> {
                        autocomplete(
                            originInput,
                            AutocompleteResponseHandler(originInput) { directionSearchModel ->
                                selectOtherDirection(directionSearchModel)
                            }
                        )
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * This writes the left direction, and selectOtherDirection writes the right one; both log
         * the same screen name and ask for the directions (asked once both points are set).
         */
        private fun RouteSearchViewModel.selectDirection(
            directionSearchModel: DirectionSearchModel
        ) {
            mutableLeftDirection.update { directionSearchModel }
            logScreen("route_search_direction_screen")
            onPointsChanged("route_search_direction_screen")
        }

        private fun RouteSearchViewModel.selectOtherDirection(
            directionSearchModel: DirectionSearchModel
        ) {
            mutableRightDirection.update { directionSearchModel }
            logScreen("route_search_direction_screen")
            onPointsChanged("route_search_direction_screen")
        }
    }
}
