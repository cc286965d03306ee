/*
 * Routes a view click to one screen action chosen by an integer code fixed at construction, with
 * one dependent object that each branch casts to the screen it needs. The actions are
 * forgot-password submission, biometric-setup and home navigation, sign-up, profile editing, and
 * the associate email screen. Every code outside 0 to 5 opens the e-voucher screen. The form
 * branches check input in a fixed order and stop at the first failure with an alert, so only fully
 * valid input reaches a network call or coroutine.
 */
package app.ui.events

import android.content.Intent
import android.view.View

import java.util.regex.Pattern

import org.json.JSONObject

import extensions.TextUtils2.getText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui3.isValidEmail
import app.ui3.showAlertDialog
import app.wink.ui.BiometricSetupFragment
import app.wink.ui.EVoucherFragment
import app.wink.ui.EditProfileFragment
import app.wink.ui.HomeFragment
import app.wink.ui.SignUpCallback2
import app.wink.ui.SignUpStepThreeFragment
import app.wink.ui.UpdateProfileCoroutine
import app.analytics.MixpanelTracker

import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.android.activity.MerchantsListActivity
import smrt.media.wink.android.activity.OnlineRdpActivity
import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest
import smrt.media.wink.models.UserRegisterData

/**
 * The casts are not checked at construction, so an object that does not match the code throws
 * ClassCastException on the click rather than earlier.
 */
class ClickDispatcher(private val type: Int,
                      private val dependentObject: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type){
            1 -> {
                val activity = dependentObject as ForgotPwdActivity
                val email = getText(activity.etForgotPwd)
                // A blank address is reported before its format is checked, so the empty-field
                // message wins over the invalid one.
                if (email.isBlank()){
                    showAlertDialog(activity.getString(R.string.forgot_pwd_empty), activity, "",  false)
                } else if (!isValidEmail(email)){
                    showAlertDialog(activity.getString(R.string.forgot_pwd_invalid), activity, "",  false)
                } else {
                    activity.lifecycleScope.launch { ForgotPasswordRequestCoroutine(activity, email) }
                }
            }
            2 -> {
                val f = dependentObject as BiometricSetupFragment
                val i = Intent(f.requireActivity(), ForgotPwdActivity::class.java)
                // CLEAR_TASK together with NEW_TASK clears the current task, so the
                // forgot-password screen becomes its root and Back does not return to biometric
                // setup.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                f.startActivity(i)
            }
            4 -> {
                val f = dependentObject as HomeFragment
                // The click is tracked with page home_screen and what merchants_button before the
                // merchants list opens.
                JSONObject().apply {
                    put("page", "home_screen")
                    put("what", "merchants_button")
                }.also { obj ->
                    MixpanelTracker.Tracking.track("click", obj)
                }
                f.startActivity(
                    Intent(f.requireActivity(), MerchantsListActivity::class.java)
                )
            }
            5 -> {
                val f = dependentObject as SignUpStepThreeFragment
                // Sign-up is sent only once the terms are accepted. Otherwise the unchecked-terms
                // message is shown and nothing is queued.
                if (f.tncAccepted){
                    // The fields come from the fragment's collected user info, three positions are
                    // sent as empty strings, and the same data object is also handed to the
                    // callback.
                    val data = UserRegisterData(f.userInfo.first_name,
                        f.userInfo.last_name,
                        f.userInfo.email,
                        f.userInfo.password,
                        f.userInfo.gender,
                        f.userInfo.date_of_birth,
                        f.userInfo.can_id1,
                        "",
                        "",
                        f.userInfo.phone_no,
                        f.consentFlag,
                        "",
                        f.userInfo.referral_code)
                    f.webServices.signUp(data).enqueue(SignUpCallback2(f, data))
                } else {
                    showAlertDialog(f.requireActivity().getString(R.string.sign_up_tnc_unchecked), f.requireActivity(), "",  false)
                }

            }
            3 -> {
                val f = dependentObject as EditProfileFragment
                // Name, email and mobile are trimmed, but the passwords are read as typed, so
                // spaces count toward their length and comparison.
                val username = f.etFirstName.text.trim().toString()
                val email = f.etEmail.text.trim().toString()
                val mobile = f.etMobile.text.trim().toString()
                val password = f.etPwd.text.toString()
                val confirmPassword = f.etConfirmedPwd.text.toString()

                @Suppress("SpellCheckingInspection")
                val mobileRx = "^[+]?[0-9]{0,15}$"
                val pattern = Pattern.compile(mobileRx, Pattern.CASE_INSENSITIVE)


                // Checks run as first name, mobile, empty email, email format, then passwords.
                // Only the first failure is reported, styled with the fragment's initial skin.
                if (username.isEmpty()) {
                    val msg = f.requireActivity().getString(R.string.sign_up_empty_first_name)
                    showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                } else if (mobile.isNotEmpty() && !pattern.matcher(mobile).matches()){
                    val msg = f.requireActivity().getString(R.string.sign_up_invalid_mobile_no)
                    showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                }
                else if (email.isEmpty()) {
                    val msg = f.requireActivity().getString(R.string.sign_up_empty_email)
                    showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                } else if (!isValidEmail(email)) {
                    val msg = f.requireActivity().getString(R.string.sign_up_invalid_email)
                    showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                } else if (password.isNotEmpty() || confirmPassword.isNotEmpty()){
                    when {
                        (password != confirmPassword) -> {
                            val msg = f.requireActivity().getString(R.string.sign_up_mismatched_pwd)
                            showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                        }
                        (password.length < 6) || (confirmPassword.length < 6) -> {
                            val msg = f.requireActivity().getString(R.string.sign_up_invalid_pwd_length)
                            showAlertDialog(msg, f.requireActivity(), f.initialSkin,  false)
                        }
                        else -> {

                            //data object
                            val data = UpdateUserProfileRequest(
                                authId = f.authToken,
                                avatarId =  f.avatarId.toString().takeUnless { it.isBlank() },
                                avatarImage =  f.avatarImage,
                                dateOfBirth =  f.formattedDob?.takeUnless { it.isBlank() },
                                email =  email,
                                gender = f.gender.takeUnless { it.isBlank() },
                                name = username,
                                password = password,
                                phoneNo = mobile.takeUnless { it.isBlank() },
                                skinName = f.selectedSkin.takeUnless { it.isBlank() },
                                subscribeStatus =  f.subscribed,
                                teamName = f.team
                            )
                            // The coroutine runs in the fragment's lifecycle scope, so it is
                            // cancelled if the fragment is destroyed.
                            f.lifecycleScope.launch { UpdateProfileCoroutine(f, data)() }
                        }
                    }
                } else {
                    //data object
                    val data = UpdateUserProfileRequest(
                        authId = f.authToken,
                        avatarId =  f.avatarId.toString().takeUnless { it.isBlank() },
                        avatarImage =  f.avatarImage,
                        dateOfBirth =  f.formattedDob?.takeUnless { it.isBlank() },
                        email =  email,
                        gender = f.gender.takeUnless { it.isBlank() },
                        name = username,
                        password = password,
                        phoneNo = mobile.takeUnless { it.isBlank() },
                        skinName = f.selectedSkin.takeUnless { it.isBlank() },
                        subscribeStatus =  f.subscribed,
                        teamName = f.team
                    )
                    // This is the same request as the password branch, reached when both password
                    // fields are empty.
                    f.lifecycleScope.launch { UpdateProfileCoroutine(f, data)() }
                }
            }
            0 -> {
                val activity = dependentObject as AssociateDailyListActivity
                activity.startActivity(
                    Intent(activity, AssociateEmailActivity::class.java)
                )
            }
            else -> {
                val f = dependentObject as EVoucherFragment
                val i = Intent(f.requireActivity(), OnlineRdpActivity::class.java)
                // The fragment's e-voucher code goes to the online redemption screen under
                // KEY_EVOUCHER_CODE.
                i.putExtra("KEY_EVOUCHER_CODE", f.evoucherCode)
                f.requireActivity().startActivity(i)
            }
        }
    }

}
