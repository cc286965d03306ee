/*
 * Supplies a singleton no-argument callback whose invocation performs no work and returns Unit.
 */
package app.locality.map

object EmptyActionPrimary : () -> Unit {
    override inline fun invoke() = Unit
}
