/*
 * Declares a user profile callback that ignores its argument and does nothing.
 */
package app.search

import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

val UserProfileNoOpCallback: (UserProfileResponse) -> Unit = {}
