/*
 * Do-nothing callback, the default first action of LoginActionDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackK : () -> Unit {
    override fun invoke() {}
}
