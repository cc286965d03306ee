/*
 * Singleton function object whose invoke has an empty body, so calling it has no effect.
 */
package app.rating

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
