package events

import app.api.ResourceState
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel

/** Events the sign-in screen sends to UserLoginViewModel.onEvent; t is the event's value. */
sealed class UserLoginEvent(val t: Any?) {
    /** The field's model with the text the user typed. */
    class FieldValueChanged(field: LoginFieldDetailModel, text: String) : UserLoginEvent(field.copy(text = text))
    /** Sent with the activity as the onEvent context. */
    data object Login : UserLoginEvent(null)
    class UpdateLoginResponse(state: ResourceState<*>) : UserLoginEvent(state)
    data object Reset : UserLoginEvent(null)
}
