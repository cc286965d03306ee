/*
 * Do-nothing callback that LoadingDialog uses as its dismiss request handler.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

internal object NoOpCallbackT : () -> Unit {
    override fun invoke() {}
}
