/*
 * Wraps a StationInfoViewModel so that each search text change is passed to its
 * onSearchTextChange.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

class StationInfoSearchTextHandler(@JvmField val viewModel: StationInfoViewModel) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.onSearchTextChange(text)
    }
}
