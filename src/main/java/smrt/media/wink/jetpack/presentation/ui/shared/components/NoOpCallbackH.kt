/*
 * Do-nothing callback, the default second action of LoginMessageDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackH : () -> Unit {
    override fun invoke() {}
}
