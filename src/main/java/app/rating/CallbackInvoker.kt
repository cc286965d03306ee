/*
 * Wraps a no-argument callback so it can be passed around as a function object.
 */
package app.rating

internal class CallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() = callback()
}
