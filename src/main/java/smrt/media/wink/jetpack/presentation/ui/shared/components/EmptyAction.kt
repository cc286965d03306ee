package smrt.media.wink.jetpack.presentation.ui.shared.components

/**
 * Shared no-op callback for places that require an action but need none.
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {
        //nothing to do here.
    }
}
