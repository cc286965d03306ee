/*
 * Forwards each Set Home analytics event to MixPanelViewModel.trackEvent with a freshly built
 * GeneralInfo JSON marking the set_home_screen source.
 */
package app.navigation

import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class SetHomeEventHandler(private val mixPanelViewModel: MixPanelViewModel) : (EventType) -> Unit {
    override fun invoke(eventName: EventType) {
        val info = GeneralInfo(what = "set_home_screen").toJson()
        mixPanelViewModel.trackEvent(eventName, info)
    }
}
