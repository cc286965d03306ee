/*
 * Forwards each search text change unchanged to StationInfoViewModel.onSearchTextChange as a
 * (String) -> Unit callback.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

class StationSearchTextHandler(private val stationInfoViewModel: StationInfoViewModel) :(String) -> Unit
{
    override fun invoke(text: String) {
        val searchText = text
        stationInfoViewModel.onSearchTextChange(searchText)

    }
}
