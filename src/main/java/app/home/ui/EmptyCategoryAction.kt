/*
 * No-op callback singleton, passed as the retry action for campaign errors.
 */
package app.home.ui

object EmptyCategoryAction : () -> Unit {
    override fun invoke() = Unit
}
