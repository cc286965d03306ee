package smrt.media.wink.jetpack.presentation.ui.shared.components

/** The options of the login help dialog. */
enum class LoginTroubleActionType : ChoiceOption {
    FORGOT_PASSWORD,
    MESSAGE_US,
}
