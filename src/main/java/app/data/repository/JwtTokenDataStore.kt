/*
 * Persists the session's JWT fields in a single DataStore of JwtTokenData. updateData merges the
 * given values into the stored record, the three getters each read the current snapshot once, and
 * resetSession swaps the whole record for the default instance.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import smrt.media.wink.JwtTokenData

/**
 * Concrete implementation of [JwtTokenDataSource] that operates on a single [DataStore] of [JwtTokenData].
 *
 * @param dataStore The [DataStore] containing all the current jwt tokens that are available for current active session.
 */
internal class JwtTokenDataStore(
    private val dataStore: DataStore<JwtTokenData>
) : JwtTokenDataSource {
    override suspend fun updateData(
        authToken: String?,
        accessToken: String?,
        expiresIn: Int?,
        refreshExpiresIn: Int?,
        refreshToken: String?,
        tokenType: String?,
        sessionState: String?,
        lastRefreshIn: Long
    ) {
        dataStore.updateData { currentItem ->
            currentItem.toBuilder().apply {
                // A null argument leaves that stored field unchanged, so passing only accessToken
                // keeps the earlier refreshToken, tokenType and the rest.
                authToken?.let { this.authToken = it }
                accessToken?.let { this.accessToken = it }
                expiresIn?.let { this.expiresIn = it }
                refreshExpiresIn?.let { this.refreshExpiresIn = it }
                refreshToken?.let { this.refreshToken = it }
                tokenType?.let { this.tokenType = it }
                sessionState?.let { this.sessionState = it }
                // lastRefreshIn is non-null and is overwritten on every call.
                this.lastRefreshIn = lastRefreshIn
            }.build()
        }
    }

    /**
     * first() takes the current stored value and stops collecting; after resetSession this is
     * whatever the default instance holds.
     */
    override suspend fun getAccessJwt(): String =
        dataStore.data.first().accessToken

    override suspend fun getRefreshJwt(): String =
        dataStore.data.first().refreshToken


    override suspend fun getTokenType(): String =
        dataStore.data.first().tokenType


    override suspend fun resetSession() {
        // The current value is ignored, so every field returns to the default instance's value.
        dataStore.updateData { JwtTokenData.getDefaultInstance() }
    }
}
