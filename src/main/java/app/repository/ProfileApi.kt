package app.repository

import app.api.ApiDispatcher
import app.remote.VitalUserApiHolder

/**
 * Profile calls of the signed-in user: the user API plus the dispatcher that refreshes the session
 * on an unauthorized response.
 */
class ProfileApi(
    val userApi: VitalUserApiHolder,
    val apiDispatcher: ApiDispatcher,
) {
    /** apiDispatcher under the name the account deletion uses. */
    val dispatcher: ApiDispatcher get() = apiDispatcher
}
