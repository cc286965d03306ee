package app.navigation

/**
 * Default for onClick, so items without tracking need no lambda.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-operation action, does nothing
    }
}
