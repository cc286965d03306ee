/*
 * Invoking an instance sends the stored sign-up model through userSignUp and returns its result.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.UserSignUpModel

class UserSignUpLambda(
    private val repository: UserAuthSessionStore,
    private val model: UserSignUpModel,
) {

    suspend operator fun invoke() = repository.api.vitalAuthApi.userSignUp(model)
}
