/*
 * No-op callback singleton, also passed to the permission rationale dialogs.
 */
package app.home.ui

object EmptyPermissionRetryAction : () -> Unit {
    override fun invoke() = Unit
}
