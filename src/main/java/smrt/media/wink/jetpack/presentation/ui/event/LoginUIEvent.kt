package smrt.media.wink.jetpack.presentation.ui.event

import app.api.ResourceState
import base.BaseActivity

/** Events the sign-up screen sends to UserSignUpViewModel.onEvent. */
sealed interface LoginUIEvent {
    /** A field's model (LoginFieldDetailModel) carrying its new text. */
    data class FieldChanged(val field: Any?) : LoginUIEvent
    data class Submit(val activity: BaseActivity) : LoginUIEvent
    /** A check box change: key to checked state, e.g. "tnc" to true. */
    data class Checked(val check: Pair<Any?, Any?>) : LoginUIEvent
    data object DismissError : LoginUIEvent
    /** Replaces the view model's sign-up state with this one. */
    data class ResourceChanged(val state: ResourceState<*>) : LoginUIEvent
}
