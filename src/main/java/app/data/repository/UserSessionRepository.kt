/*
 * Keeps a UserSession in a DataStore: dataFlow exposes the stored value as a flow, and
 * updateSession writes a partial update in which only non-null arguments replace fields. Each
 * update is an UpdateSessionFunction handed to DataStore.updateData, which passes in the current
 * session and saves the rebuilt copy the function returns.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import smrt.media.wink.UserSession

class UserSessionRepository(val dataStore: DataStore<UserSession>) {
    /** The stored session, as [dataFlow] reads it. */
    val store: UserSessionRepository get() = this
    fun dataFlow(): Flow<UserSession> = dataStore.data


    /**
     * A null default means "leave this field as stored", so callers name only what changes; for
     * example updateSession(isLocked = true) rewrites isLocked and keeps the token, id, name,
     * avatar and email.
     */
    suspend fun updateSession(
        authToken: String? = null,
        winkId: String? = null,
        displayName: String? = null,
        avatarUrl: String? = null,
        email: String? = null,
        toRefreshProfile: Boolean? = null,
        isLocked: Boolean? = null,
    ) {
        // updateData suspends until the new value is written, and the transform always receives
        // the latest stored session rather than a cached copy.
        dataStore.updateData(
            UpdateSessionFunction(
                authToken,
                winkId,
                displayName,
                avatarUrl,
                email,
                toRefreshProfile,
                isLocked
            )
        )
    }

    /**
     * Private, so updateSession is the only place that builds one; it just carries the requested
     * values into invoke.
     */
    private class UpdateSessionFunction(
        private val authToken: String?,
        private val winkId: String?,
        private val displayName: String?,
        private val avatarUrl: String?,
        private val email: String?,
        private val toRefreshProfile: Boolean?,
        private val isLocked: Boolean?,
    ) : suspend (UserSession) -> UserSession {
        override suspend fun invoke(session: UserSession) =
            session.toBuilder().apply {
                // Each setter runs only for a non-null argument; the others keep the stored value. The arguments are
                // named through this@UpdateSessionFunction: bare, the builder's own getters (same names) would be read.
                this@UpdateSessionFunction.authToken?.let { setAuthToken(it) }
                this@UpdateSessionFunction.winkId?.let { setWinkId(it) }
                this@UpdateSessionFunction.displayName?.let { setDisplayName(it) }
                this@UpdateSessionFunction.avatarUrl?.let { setAvatarUrl(it) }
                this@UpdateSessionFunction.email?.let { setEmail(it) }
                this@UpdateSessionFunction.toRefreshProfile?.let { setToRefreshProfile(it) }
                this@UpdateSessionFunction.isLocked?.let { setIsLocked(it) }
            }.build()
    }
}
