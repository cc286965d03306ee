/*
 * Adapts an action that takes an activity and a callback into a no-argument function, passing a
 * fresh NavigateUpAction as the callback on each call.
 */
package app.profile

import androidx.navigation.NavController
import base.BaseActivity

class ActionInvoker(
    private val action: (BaseActivity, () -> Unit) -> Unit,
    private val argument: BaseActivity,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        val navigateUpAction = NavigateUpAction(navController)
        action(argument, navigateUpAction)
    }
}
