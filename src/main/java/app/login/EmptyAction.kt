/*
 * A no-op action used as the default enabled-click handler of LoginButton.
 */
package app.login

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
