/*
 * Carries registration form fields, all as strings, so they can be passed between Android
 * components as a Parcelable.
 */
package smrt.media.wink.models

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Lint's missing-CREATOR warning is suppressed because the Parcelize plugin generates the
 * Parcelable code.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class UserRegisterData(
        var first_name: String,
        var last_name: String,
        var email: String,
        var password: String,
        var gender: String,
        var date_of_birth: String,
        var can_id1: String,
        var can_id2: String,
        var can_id3: String,
        var phone_no: String,
        var subscribe_status: String,
        var nick: String,
        var referral_code: String
) : Parcelable
