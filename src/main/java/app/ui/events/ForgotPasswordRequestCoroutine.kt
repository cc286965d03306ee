/*
 * Sends a forgot-password request for the given email through the activity's repository, then
 * suspends while every emitted result goes to ForgotPasswordResultCollector.
 */
package app.ui.events

import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.jetpack.data.remote.model.request.ForgotPasswordRequest

suspend fun ForgotPasswordRequestCoroutine(activity: ForgotPwdActivity, email : String){
    val resetRequest = activity.userAuthenticationRepository.userForgotPassword(ForgotPasswordRequest(email))
    resetRequest.collect(ForgotPasswordResultCollector(activity, email))
}
