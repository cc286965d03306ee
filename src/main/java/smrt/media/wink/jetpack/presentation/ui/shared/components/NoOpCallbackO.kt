/*
 * Do-nothing callback, the default onSignIn of SignInChoiceDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackO : () -> Unit {
    override fun invoke() {}
}
