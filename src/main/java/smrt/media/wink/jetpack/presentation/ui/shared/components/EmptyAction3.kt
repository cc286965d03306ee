/*
 * A singleton no-op action for places that need a () -> Unit callback.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

object EmptyAction3 : Function0 <Unit>{
    override fun invoke(): Unit = Unit
}
