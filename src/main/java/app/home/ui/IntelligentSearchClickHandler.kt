/*
 * Handles a tap on the search bar by navigating to the intelligent_search route and then tracking
 * a click labelled intelligent_search_bar.
 */
package app.home.ui

import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class IntelligentSearchClickHandler(
    private val navigator: NavController,
    private val mixPanelViewModel: MixPanelViewModel
) : () -> Unit {
    override fun invoke() {
        navigator.navigate("intelligent_search")
        val properties = GeneralInfo(what = "intelligent_search_bar")
        mixPanelViewModel.trackEvent(EventType.CLICK, properties.toJson())
    }
}
