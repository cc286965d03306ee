package app.data.repository

/**
 * Reads and writes the JWT session of the signed-in user; [JwtTokenDataStore] keeps it in a DataStore.
 */
interface JwtTokenDataSource {
    suspend fun updateData(
        authToken: String?,
        accessToken: String?,
        expiresIn: Int?,
        refreshExpiresIn: Int?,
        refreshToken: String?,
        tokenType: String?,
        sessionState: String?,
        lastRefreshIn: Long
    )

    suspend fun getAccessJwt(): String

    suspend fun getRefreshJwt(): String

    suspend fun getTokenType(): String

    suspend fun resetSession()
}
