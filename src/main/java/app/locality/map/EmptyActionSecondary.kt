/*
 * Another singleton no-argument callback that ignores invocation and simply returns Unit.
 */
package app.locality.map

object EmptyActionSecondary : () -> Unit {
    override inline fun invoke() = Unit
}
