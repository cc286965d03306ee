/*
 * Do-nothing callback, the default first action of LoginMessageDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackG : () -> Unit {
    override fun invoke() {}
}
