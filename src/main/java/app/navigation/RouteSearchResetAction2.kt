/*
 * Zero-argument callback that resets the route search and clears its results each time it is
 * invoked.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class RouteSearchResetAction2(@JvmField val viewModel: RouteSearchViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.resetSearch(clearResults = true)
    }
}
