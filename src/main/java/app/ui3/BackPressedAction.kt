/*
 * Runs the activity's back-press dispatcher, as if Back were pressed.
 */
package app.ui3

import androidx.activity.ComponentActivity

internal class BackPressedAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressedDispatcher.onBackPressed()
}
