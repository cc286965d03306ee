/*
 * Sets saveState on a popUpTo, so popped entries' state is kept for later restoring.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.saveState = true
    }
}
