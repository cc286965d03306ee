/*
 * Shared error callback that accepts a Throwable and ignores it.
 */
package app.search

class NoOpErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // No operation
    }

    companion object {
        val instance = NoOpErrorHandler()
    }
}
