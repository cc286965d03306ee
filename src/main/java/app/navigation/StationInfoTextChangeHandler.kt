/*
 * Passes each changed search text unchanged to the StationInfoViewModel's onSearchTextChange, as a
 * plain String callback.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

class StationInfoTextChangeHandler(@JvmField val viewModel: StationInfoViewModel) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.onSearchTextChange(text)
    }
}
