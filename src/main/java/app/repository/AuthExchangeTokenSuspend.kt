/*
 * Holds an exchange-token model and sends it through the auth API when invoked from a coroutine.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.AuthExchangeTokenModel

class AuthExchangeTokenSuspend(
    private val repository: UserAuthSessionStore,
    private val model: AuthExchangeTokenModel
) {

    suspend operator fun invoke() =
        repository.api.vitalAuthApi.authExchangeToken(model)
}
