/*
 * Fills the route search's origin, the right side, and/or destination, the left side, with the
 * user's current location. run builds a callback that turns a non-blank address into a
 * DirectionSearchModel marked as your location. The callback writes that model to each requested
 * side and logs the screen for each. run then launches UserLocationCoroutine with that callback.
 * The update wrappers at the end run an UpdateEndPointTextCoroutine or
 * UpdateStartPointTextCoroutine object as a suspend lambda inside coroutineScope, so they return
 * only after it and any children finish.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class SetupUserLocationCoroutine(
    private val fromOrigin: Boolean,
    private val fromDestination: Boolean,
    private val viewModel: RouteSearchViewModel
) {
    suspend fun run() {
        // With both flags false, nothing is built or launched.
        if (fromOrigin || fromDestination) {
            with(viewModel) {
                val locationAddressCallback = { address: String ->
                    if (!address.isBlank()) {
                        val directionSearchModel =
                            DirectionSearchModel(
                                mainText = address,
                                isYourLocation = true
                            )

                        // With both flags true, the same model goes to both sides and the screen
                        // is logged twice. Unlike the input setup, onPointsChanged is not called
                        // here.
                        if (fromOrigin) {
                            mutableRightDirection.update { directionSearchModel }
                            logScreen("route_search_direction_screen")
                        }

                        if (fromDestination) {
                            mutableLeftDirection.update { directionSearchModel }
                            logScreen("route_search_direction_screen")
                        }
                    }
                }

                // run returns right after launching, without waiting for the location lookup; the
                // work runs on the main dispatcher and is cancelled with the view model.
                viewModelScope.launch(Dispatchers.Main) {
                    UserLocationCoroutine.run(locationAddressCallback, viewModel)
                }
            }
        }
    }
}

/** Called so by RouteSearchViewModel. */
suspend fun RouteSearchViewModel.setupUserLocationCoroutine(fromOrigin: Boolean, fromDestination: Boolean) =
    SetupUserLocationCoroutine(fromOrigin, fromDestination, this).run()

/** Called so by RouteSearchViewModel; runs the UpdateEndPointTextCoroutine lambda. */
suspend fun RouteSearchViewModel.updateEndPointTextCoroutine(recent: Boolean, model: DirectionSearchModel, screen: String) =
    coroutineScope { (UpdateEndPointTextCoroutine(this@updateEndPointTextCoroutine, recent, model, screen, null) as suspend CoroutineScope.() -> Unit)(this) }

/** Called so by RouteSearchViewModel; runs the UpdateStartPointTextCoroutine lambda. */
suspend fun RouteSearchViewModel.updateStartPointTextCoroutine(recent: Boolean, model: DirectionSearchModel, screen: String) =
    coroutineScope { (UpdateStartPointTextCoroutine(this@updateStartPointTextCoroutine, recent, model, screen, null) as suspend CoroutineScope.() -> Unit)(this) }
