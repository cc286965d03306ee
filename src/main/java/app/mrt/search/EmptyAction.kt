/*
 * A shared callback object that does nothing when invoked.
 */
package app.mrt.search

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
