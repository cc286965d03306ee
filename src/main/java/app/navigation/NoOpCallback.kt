/*
 * Default callback that ignores calls; BottomNavItem uses it for onLoginRequired.
 */
package app.navigation

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
