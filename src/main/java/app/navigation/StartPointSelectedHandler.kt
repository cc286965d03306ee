/*
 * Adapts a DirectionSearchModel callback into a start-point selection on the route search view
 * model, tagged with the start screen name.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class StartPointSelectedHandler(@JvmField val viewModel: RouteSearchViewModel) : Function1<DirectionSearchModel, Unit> {
    override fun invoke(directionSearch: DirectionSearchModel) {
        viewModel.selectStartPoint(directionSearch, "route_search_start_screen")
    }
}
