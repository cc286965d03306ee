package app.remote

import hw.z_2
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserLoginInfo

/**
 * Returns the legacy call's result unchecked; UserActionSuccessCheck accepts this type.
 */
suspend fun LegacyWinkApiHolder.associateLogin(input: UserLoginInfo): z_2<ResponseUserAction> {
    return legacyWinkApi.associateLogin(input)
}
