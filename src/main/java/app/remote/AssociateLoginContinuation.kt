package app.remote

import retrofit2.Response
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserLoginInfo

/**
 * Returns the legacy call's result unchecked; UserActionSuccessCheck accepts this type.
 */
suspend fun LegacyWinkApiHolder.associateLogin(input: UserLoginInfo): Response<ResponseUserAction> {
    return legacyWinkApi.associateLogin(input)
}
