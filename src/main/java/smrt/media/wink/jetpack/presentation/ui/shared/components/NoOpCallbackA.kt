/*
 * Do-nothing callback, the default onDismiss of AccountLockedDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackA : () -> Unit {
    override fun invoke() {}
}
