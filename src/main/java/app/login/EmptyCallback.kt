/*
 * A no-op callback used as the default disabled-click handler of LoginButton.
 */
package app.login

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
