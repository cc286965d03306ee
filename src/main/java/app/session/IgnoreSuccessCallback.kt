/*
 * A do-nothing success handler, used as a default, that discards the user profile it receives.
 */
package app.session

import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

object IgnoreSuccessCallback : (UserProfileResponse) -> Unit {
    override fun invoke(it: UserProfileResponse) {
        // silent
    }
}
