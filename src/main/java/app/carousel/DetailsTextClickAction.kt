/*
 * Handles a tap on a place's details text. It first runs the external-link action, then sets what
 * = "place_details_text" on the shared analytics info and passes that info to onEvent.
 */
package app.carousel

import app.analytics.GeneralInfo

class DetailsTextClickAction : Function0<Unit> {

    private val onClick: Function0<Unit>
    private val onEvent: Function1<GeneralInfo, Unit>
    private val eventBuilder: GeneralInfo

    constructor(
        onClick: OpenExternalLinkAction,
        onEvent: Function1<GeneralInfo, Unit>,
        eventBuilder: GeneralInfo
    ) {
        this.onClick = onClick
        this.onEvent = onEvent
        this.eventBuilder = eventBuilder
    }

    override fun invoke() {
        onClick()

        val event = eventBuilder
        event.what = "place_details_text"
        onEvent(event)
    }
}
