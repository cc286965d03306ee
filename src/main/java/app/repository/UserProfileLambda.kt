package app.repository

class UserProfileLambda(private val repository: ProfileApi) {

    /**
     * Each call fetches the profile again from the API.
     */
    suspend operator fun invoke() = repository.userApi.vitalUserApi.getUserProfile()
}
