/*
 * Tracks a set-work event by sending it to MixPanelViewModel with GeneralInfo properties whose
 * page is fixed to set_work_screen, serialised by toJson.
 */
package app.navigation

import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.EventType

class SetWorkTrackingHandler(private val mixPanelViewModel: MixPanelViewModel) : (EventType) -> Unit
{
    override fun invoke(eventName: EventType) {
        mixPanelViewModel.trackEvent(eventName, GeneralInfo(page = "set_work_screen").toJson())
    }

}
