package app.repository

import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest

/**
 * Sends the request unchanged; the caller handles the API result.
 */
class UpdateUserProfileCall(private val repository: ProfileApi,private val request: UpdateUserProfileRequest) {
    suspend operator fun invoke(

    ) = repository.userApi.vitalUserApi.updateUserProfile(request)
}
