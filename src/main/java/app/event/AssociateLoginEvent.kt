package app.event

import app.api.ResourceState
import base.BaseActivity

/** Events the associate-login screen sends to AssociateUserLoginViewModel.onEvent. */
sealed interface AssociateLoginEvent {
    /** A field's model (LoginFieldDetailModel) carrying its new text. */
    data class FieldChanged(val model: Any?) : AssociateLoginEvent
    data class Associate(val activity: BaseActivity) : AssociateLoginEvent
    /** Replaces the view model's user-action state with this one. */
    data class UpdateState(val resource: ResourceState<*>) : AssociateLoginEvent
    data object DismissError : AssociateLoginEvent
}
