/*
 * Do-nothing callback, the default onDismiss of AppDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackD : () -> Unit {
    override fun invoke() {}
}
