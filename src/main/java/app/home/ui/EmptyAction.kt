/*
 * Singleton no-op callback; invoking it does nothing and returns Unit.
 */
package app.home.ui

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
