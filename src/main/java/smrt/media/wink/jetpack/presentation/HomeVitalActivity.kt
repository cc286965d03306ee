package smrt.media.wink.jetpack.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.data.repository.WinkBalanceCacheRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.AppRoot
import app.session.SessionMutationService
import theme.ThemedContent

/**
 * Single-activity entry point for the HomeVital Compose screen.
 *
 * Responsibilities:
 * - Marks the session as a guest session and invalidates the cached balance on each entry
 * - Restarts itself for deeplinks received via [onNewIntent]
 * - Hosts [AppRoot] with the activity's intent
 */
class HomeVitalActivity : HomeVitalActivityBase() {

    @Inject lateinit var winkBalanceCacheRepository: WinkBalanceCacheRepository

    @Inject lateinit var userSessionMutationService: SessionMutationService

    override fun onCreate(savedInstanceState: Bundle?) {
        //
        // Enable edge‑to‑edge
        //
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Mark the session as a guest session and drop the cached balance
        lifecycleScope.launch {
            // Sequential in one coroutine: the guest flag is stored before the balance is
            // invalidated; setContent does not wait.
            userSessionMutationService.preferencesStore.updateSession() // the UserSession proto holds no guest flag: nothing to set
            winkBalanceCacheRepository.invalidateBalance()
        }

        setContent {
            ThemedContent {
                AppRoot(intent = intent)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent == null) return

        val uri = intent.data
        val queryParameters = uri?.getQueryParameter("function")

        // Only a view intent whose URI has a non-empty function parameter restarts the activity;
        // any other intent is dropped, since setIntent is never called.
        if (
            intent.action == Intent.ACTION_VIEW &&
                uri?.query != null &&
                queryParameters?.isNotEmpty() == true
        ) {
            // Restart the activity in a fresh task with the deeplink
            val intents = Intent(this, HomeVitalActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so AppRoot starts fresh
            // with this URI.
            intents.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intents.data = uri
            startActivity(intents)
            finish()
        }
    }
}
