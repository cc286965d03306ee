/*
 * Forwards each search-field text change, unchanged, to the view model's onSearchTextChange.
 */
package app.route.search

import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

internal class SearchTextHandler(private val viewModel: RouteSearchViewModel) :
    (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.onSearchTextChange(text)
    }
}
