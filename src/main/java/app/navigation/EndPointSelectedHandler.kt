/*
 * Adapts a DirectionSearchModel callback into an end-point selection on the route search view
 * model, tagged with the end screen name.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class EndPointSelectedHandler(@JvmField val viewModel: RouteSearchViewModel) : Function1<DirectionSearchModel, Unit> {
    override fun invoke(directionSearch: DirectionSearchModel) {
        viewModel.selectEndPoint(directionSearch, "route_search_end_screen")
    }
}
