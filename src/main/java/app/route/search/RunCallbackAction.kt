package app.route.search

/**
 * Wraps a no-argument callback and calls it each time it is invoked.
 */
class RunCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
