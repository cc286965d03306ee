/*
 * Provides a shared no-argument callback that does nothing when invoked.
 */
package app.locality.map

object EmptyAction : () -> Unit {
    override inline fun invoke() = Unit
}
