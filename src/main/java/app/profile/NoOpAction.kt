package app.profile

/**
 * Fills the () -> Unit action type with a click that has no effect.
 */
class NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
