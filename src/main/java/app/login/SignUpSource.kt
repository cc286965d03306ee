package app.login

import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent

/**
 * Holds the sign-up event that ForwardingSignUpAction forwards; it is read at each call.
 */
interface SignUpSource {
    val event: LoginUIEvent
}
