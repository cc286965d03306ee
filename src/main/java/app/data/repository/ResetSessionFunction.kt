package app.data.repository

import smrt.media.wink.UserSession

internal class ResetSessionFunction(
    private val clearEmail: Boolean
) : suspend (UserSession) -> UserSession {
    /**
     * Starts from the default instance, so every field but the email is cleared.
     */
    override suspend fun invoke(session: UserSession) =
        UserSession.getDefaultInstance().toBuilder().apply {
            // The email survives the reset only when the flag is false
            if (!clearEmail) setEmail(session.email)
        }.build()
}
