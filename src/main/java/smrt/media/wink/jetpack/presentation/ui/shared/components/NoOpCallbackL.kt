/*
 * Do-nothing callback, the default second action of LoginActionDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackL : () -> Unit {
    override fun invoke() {}
}
