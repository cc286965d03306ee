/*
 * No-op callback singleton, passed to the permission rationale dialogs.
 */
package app.home.ui

object EmptyPermissionAction : () -> Unit {
    override fun invoke() = Unit
}
