package app.repository

/**
 * Returns the user API call's result unchanged; nothing is caught here.
 */
class AccountDeletionRequest(private val repository: ProfileApi) {
    suspend operator fun invoke(

    ) = repository.userApi.vitalUserApi.requestAccountDeletion()
}
