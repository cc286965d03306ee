package app.data.repository

import smrt.media.wink.UserKickOutSession

/**
 * Clears the kick-out flag and message (the default instance).
 */
class ResetUserKickOutSessionAction : suspend (UserKickOutSession) -> UserKickOutSession {
    override suspend fun invoke(session: UserKickOutSession): UserKickOutSession = UserKickOutSession.getDefaultInstance()
}
