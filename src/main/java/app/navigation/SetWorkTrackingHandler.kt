package app.navigation

import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

/**
 * Tracks each event with the page fixed to "set_work_screen", whichever screen invokes it.
 */
class SetWorkTrackingHandler(private val mixPanelViewModel: MixPanelViewModel) : (MixPanels.Event) -> Unit
{
    override fun invoke(eventName: MixPanels.Event) {
        mixPanelViewModel.trackEvent(eventName, GeneralInfo(page = "set_work_screen").toJson())
    }

}
