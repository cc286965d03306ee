package smrt.media.wink.jetpack.presentation.ui.shared.components

/** Failure callbacks of the full-page ad's WINK Treats and WINK Play authorisation: nothing more is shown. */
object WinkTreatsExceptionCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}

object WinkPlayExceptionCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}
