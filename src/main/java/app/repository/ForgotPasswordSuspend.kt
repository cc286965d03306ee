/*
 * Keeps a forgot-password request and posts it through the auth API each time the object is
 * invoked.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.request.ForgotPasswordRequest

class ForgotPasswordSuspend(
    private val repository: UserAuthSessionStore,
    private val request: ForgotPasswordRequest
) {
    suspend operator fun invoke() =
        repository.api.vitalAuthApi.userForgotPassword(request)
}
