/*
 * A reusable no-argument callback whose invocation does nothing at all.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

object EmptyAction2 : () -> Unit {
    override fun invoke() {

    }
}
