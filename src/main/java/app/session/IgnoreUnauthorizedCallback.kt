/*
 * A do-nothing handler for locked or invalid sessions, used as a default, that discards the
 * profile it receives.
 */
package app.session

import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

object IgnoreUnauthorizedCallback : (UserProfileResponse) -> Unit {
    override fun invoke(it: UserProfileResponse) {
        // silent
    }
}
