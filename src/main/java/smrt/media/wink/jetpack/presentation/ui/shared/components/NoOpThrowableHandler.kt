/*
 * A shared throwable callback that ignores whatever error it receives.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

object NoOpThrowableHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }

}
