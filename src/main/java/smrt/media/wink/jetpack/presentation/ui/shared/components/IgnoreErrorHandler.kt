package smrt.media.wink.jetpack.presentation.ui.shared.components

/**
 * Error callback that discards every throwable without logging or rethrowing it.
 */
object IgnoreErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        //nothing to do here.
    }
}
