/*
 * A no-argument action that sets the shared visible state to false.
 */
package app.route.search

class ResetVisibilityAction(
    private val visible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
