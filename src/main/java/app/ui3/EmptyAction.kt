/*
 * Stateless no-op callback; invoking it does nothing and returns Unit.
 */
package app.ui3

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
