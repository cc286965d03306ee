/*
 * Keeps a Google sign-in model and sends it to the auth API when invoked.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel

class GoogleSsoLoginSuspend(
    private val repository: UserAuthSessionStore,
    private val model: GoogleSsoLoginModel
) {

    suspend operator fun invoke() =
        repository.api.vitalAuthApi.googleSsoLogin(model)
}
