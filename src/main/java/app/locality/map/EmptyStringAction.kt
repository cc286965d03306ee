/*
 * Singleton callback taking a String that discards its argument and returns Unit.
 */
package app.locality.map

object EmptyStringAction : (String) -> Unit {
    override inline fun invoke(it: String) = Unit
}
