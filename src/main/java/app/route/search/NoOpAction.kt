/*
 * A shared zero-argument action that does nothing, for callbacks that need no behavior.
 */
package app.route.search

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
