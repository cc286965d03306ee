/*
 * Handles a tap on a place's image. It first runs the external-link action, then sets what =
 * "place_image" on the shared analytics info and passes that info to onEvent.
 */
package app.carousel

import app.analytics.GeneralInfo

class PlaceImageClickAction : Function0<Unit> {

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
        event.what = "place_image"
        onEvent(event)
    }
}
