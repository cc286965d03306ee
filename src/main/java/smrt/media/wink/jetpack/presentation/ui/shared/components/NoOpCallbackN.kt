/*
 * Do-nothing callback, the default onDismiss of SignInChoiceDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackN : () -> Unit {
    override fun invoke() {}
}
