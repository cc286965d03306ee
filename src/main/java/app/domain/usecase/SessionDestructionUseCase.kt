package app.domain.usecase

import android.content.Context
import androidx.datastore.core.DataStore
import app.data.repository.AdsLastShownRepository
import app.data.repository.JwtTokenDataSource
import app.data.repository.UserKickOutSessionStore
import app.data.repository.WinkBalanceCacheRepository
import app.data.repository.WinkGatesCacheRepository
import app.session.SessionMutationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import smrt.media.wink.UserSession

/**
 * Signs the user out on this device: the session preferences and the UserSession store are cleared,
 * the cached balance and the kick-out flag are reset, and, as asked, the JWTs and the device caches
 * (ads last shown, gates). The writes run on IO and callers do not wait for them.
 */
class SessionDestructionUseCase(
    val sessionService: SessionMutationService,
    private val adsLastShownRepository: AdsLastShownRepository,
    private val gatesCacheRepository: WinkGatesCacheRepository,
    private val balanceCacheRepository: WinkBalanceCacheRepository,
    private val kickOutSessionStore: UserKickOutSessionStore,
    private val tokenStore: JwtTokenDataSource,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The signed-in user's session, as stored. */
    val dataStore: DataStore<UserSession>
        get() = sessionService.preferencesStore.dataStore

    fun destroySession(
        context: Context,
        clearEmail: Boolean = false,
        clearDevice: Boolean = false,
        clearTokens: Boolean = false,
        clearSession: Boolean = false,
        signOut: Boolean = false,
    ) {
        sessionService.deleteSession(context, scope, clearEmail)
        scope.launch {
            balanceCacheRepository.resetBalance()
            kickOutSessionStore.resetSession()
            if (clearTokens || clearSession || signOut) tokenStore.resetSession()
            if (clearDevice || signOut) {
                adsLastShownRepository.resetData()
                gatesCacheRepository.resetCache()
            }
        }
    }

    /** Ends the session after it expired, keeping the email for the next sign-in, or, with [isKickedOut], after the server ended it, clearing the email too. */
    fun endSession(context: Context, isKickedOut: Boolean = false) =
        destroySession(context, clearEmail = isKickedOut, clearTokens = true, clearSession = true)
}
