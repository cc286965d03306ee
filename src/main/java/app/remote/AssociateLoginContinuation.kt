package app.remote

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserLoginInfo

/**
 * Returns the legacy call's result unchecked; UserActionSuccessCheck accepts this type.
 */
suspend fun LegacyWinkApiHolder.associateLogin(input: UserLoginInfo): Response<ResponseUserAction> {
    return legacyWinkApi.associateLogin(input)
}

/**
 * The associateLogin call as the block the retry flow runs (and runs again on each retry). completion is the
 * slot of the decompiled suspend lambda's constructor and stays unused.
 */
class AssociateLoginContinuation(
    private val winkApiHolder: LegacyWinkApiHolder,
    private val data: UserLoginInfo,
    completion: Continuation<*>? = null,
) : suspend () -> Response<ResponseUserAction> {
    override suspend fun invoke(): Response<ResponseUserAction> = winkApiHolder.associateLogin(data)
}
