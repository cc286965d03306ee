/*
 * Wraps RoutePolylines as a callable composable, so invoking it draws the polylines for the given
 * route steps and distance.
 */
package app.route.search

import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel

class RouteStepsContent(
    private val steps: List<GoogleDirectionsResponseModel.Route.Leg.Step>,
    private val distance: Double,
    private val changedBits: Int
) {

    @Composable
    operator fun invoke() {
        RoutePolylines(
            steps = steps,
            distance = distance
        )
    }
}
