/*
 * Forwards each query string to RouteSearchViewModel.onSearchTextChanged as a (String) -> Unit
 * function.
 */
package app.route.search

import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class QueryChangeHandler(
    private val viewModel: RouteSearchViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.onSearchTextChanged(query)
    }
}
