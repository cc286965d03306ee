/*
 * Adapts a (Boolean) -> Unit callback into an (Any) -> Unit function.
 */
package app.route.search

class BooleanCallbackAdapter(
    private val callback: (Boolean) -> Unit
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // A value that is not a Boolean throws ClassCastException here.
        callback(value as Boolean)
    }
}
