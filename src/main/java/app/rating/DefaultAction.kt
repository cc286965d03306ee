/*
 * Singleton function object whose invocation does nothing, for use wherever a callback is
 * required.
 */
package app.rating

internal object DefaultAction : () -> Unit {
    override fun invoke() {}
}
