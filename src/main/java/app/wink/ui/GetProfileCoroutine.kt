/*
 * Loads the user's profile through ApiDispatcher.safeApiCall and collects the resulting flow of
 * FlowResult values, handling each one in order. A success stores the profile on the fragment,
 * fills its text views and loads the avatar. A failure shows an alert whose OK action retries.
 * Loading emissions are ignored.
 */
package app.wink.ui

import android.widget.ImageView
import android.widget.TextView
import app.api.ApiDispatcher
import app.api.FlowResult
import app.repository.UserProfileLambda
import app.repository.UserProfileResponseMapper
import app.ui3.showAlertDialog
import com.squareup.picasso.Picasso
import smrt.media.wink.R

/**
 * Returns only when the collected flow completes, so the caller's coroutine stays suspended for
 * the whole request.
 */
suspend fun getProfile(f: ProfileFragment) {
    val repository = f.userProfileRepository
    ApiDispatcher.safeApiCall(
        repository.dispatcher,
        UserProfileLambda(repository, null),
        "Get User Profile",
        UserProfileResponseMapper
    ).collect {
        when (it) {
            is FlowResult.Loading -> {
            }
            is FlowResult.Success -> {
                // Either the mapped response or its inner data may be null. In that case nothing
                // on the fragment changes.
                it.data?.data?.let {
                    f.profile = it
                    // set UI
                    val wid: TextView = f.txtWID
                    // The WID is always written. The fields below keep the layout's existing text
                    // when their value is blank or matches the compared literal.
                    wid.text = it.wid
                    if (!it.name.isBlank()) {
                        val name: TextView = f.txtName
                        name.text = it.name
                    }
                    if (!it.email.isBlank()) {
                        val email: TextView = f.txtEmail
                        email.text = it.email
                    }
                    if (!it.phoneNo.isBlank()) {
                        val mobile: TextView = f.txtMobile
                        mobile.text = it.phoneNo
                    }
                    // A dob equal to this fixed sentinel string counts as unset and is not shown.
                    // A team name of "None" is handled the same way below.
                    if (it.dob != "00 JAN 0000") {
                        val dob: TextView = f.txtDob
                        dob.text = it.dob
                    }
                    if (it.teamName != "None") {
                        val team: TextView = f.txtTeam
                        team.text = it.teamName
                    }
                    // check subscription
                    if (it.subscribeStatus) {
                        // Only a true status changes this label. A false status leaves whatever
                        // text the view already had.
                        val subscription: TextView = f.txtSubscription
                        subscription.text = f.getString(R.string.profile_subscription_yes)
                    }

                    // show profile image
                    val avatarImage: ImageView = f.imgAvatar

                    val imageLoader: Picasso = Picasso.get()
                    // avatarImage is appended directly to a fixed base string, so it must already
                    // begin with any separator the full path needs.
                    imageLoader.load(
                        "https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-000000000000" + it.avatarImage
                    ).into(avatarImage)

                }

            }
            is FlowResult.Failure -> {
                // A null failure message falls back to the generic error string. The OK button
                // runs a ProfileRetryAction built from this failure and the fragment.
                val message: String = it.message ?: f.getString(R.string.generic_error_message_primary)
                showAlertDialog(message, f.requireActivity(), "", it.isLoading, false, customOkClickAction = ProfileRetryAction(it, f))
            }
        }
    }

}
