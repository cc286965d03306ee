/*
 * Adapts an activity-result callback so that any returned result, whatever its code or data,
 * triggers the activity's back-press dispatch.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

class BackPressHandler(private val activity: ComponentActivity) : Function1<ActivityResult, Unit> {

    override fun invoke(result: ActivityResult) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
