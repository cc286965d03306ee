/*
 * Bundles a result launcher with a custom-tab intent so that a no-argument click handler can start
 * it. The result reaches whatever callback the launcher was registered with.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.browser.customtabs.CustomTabsIntent

class LaunchIntentAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val intentHolder: CustomTabsIntent
) : Function0<Unit> {
    override fun invoke() {
        launcher.launch(intentHolder.intent)
    }
}
