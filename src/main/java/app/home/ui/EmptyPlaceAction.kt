/*
 * No-op callback singleton, passed as the retry action for place errors.
 */
package app.home.ui

object EmptyPlaceAction : () -> Unit {
    override fun invoke() = Unit
}
