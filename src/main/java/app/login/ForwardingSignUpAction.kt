/*
 * When invoked, reads source.event at that moment and passes it to callback.
 */
package app.login

import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent

class ForwardingSignUpAction(
    private val callback: (LoginUIEvent) -> Unit,
    private val source: SignUpSource
) : ()->Unit {

    override operator fun invoke() {
        val event = source.event
        callback(event)
    }
}
