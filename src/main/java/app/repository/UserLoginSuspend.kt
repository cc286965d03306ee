/*
 * Keeps a login model and sends it through the auth API on each invoke.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.UserLoginModel

class UserLoginSuspend(
    private val repository: UserAuthSessionStore,
    private val model: UserLoginModel
) {

    suspend operator fun invoke() =
        repository.api.vitalAuthApi.userLogin(model)

}
