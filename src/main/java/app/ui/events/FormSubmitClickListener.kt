/*
 * Handles a click on a form's submit button by actionId, casting target to the screen that id
 * expects. Id 0 closes AssociateEmailActivity. Id 1 opens CardsActivity and finishes the
 * card-insertion host. Id 2 highlights skin 2. Id 3 sends a point-conversion request. Every other
 * id validates sign-up step two and passes it on. A target of the wrong type for its id fails the
 * cast when the click happens.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import extensions.TextUtils2
import app.wink.ui.CardInsertionFragment
import app.wink.ui.EditProfileFragment
import app.wink.ui.PointWinkRedemptionFragment
import app.wink.ui.SignUpTwoFragment
import app.wink.ui.WinkConversionCallback as VerifyPointCallback
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.CardsActivity
import smrt.media.wink.models.RequestConvertPointToWink
import app.ui3.showAlertDialog
import java.util.regex.Pattern

class FormSubmitClickListener(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as AssociateEmailActivity).apply { finish() }
            1 -> (target as CardInsertionFragment).apply {
                startActivity(Intent(requireActivity(), CardsActivity::class.java))
                requireActivity().finish()
            }
            2 -> (target as EditProfileFragment).apply { highlightSkin(2) }
            3 -> (target as PointWinkRedemptionFragment).apply {
                // Disabled so that another tap cannot enqueue a second conversion request. This
                // listener does not re-enable it.
                btnRedemption.isClickable = false
                val points = etPointsRedemption.text.toString()
                // Points are sent as the raw text of the field, with no parsing.
                // VerifyPointCallback receives the same text together with the fragment.
                val request = RequestConvertPointToWink(0, advId, authToken, points)
                webServices.verifyPointToWINK(request).enqueue(VerifyPointCallback(this, points))
            }
            else -> (target as SignUpTwoFragment).apply {
                val canId: String = TextUtils2.getText(etCanId)
                val mobileNumber: String = TextUtils2.getText(etMobileNo)
                val dateOfBirth: String = dateText
                val referralCode: String = TextUtils2.getText(etReferralCode)

                // The birthday is checked first, so a missing date shows its own alert even when
                // the mobile number is also invalid.
                if (dateOfBirth.isEmpty()) {
                    showAlertDialog(requireActivity().getString(R.string.sign_up_empty_birthday), requireActivity(), "", false)
                } else {
                    // Accepts an optional leading plus followed by up to 15 digits. For example,
                    // "+6591234567" passes and "91-234" fails. An empty number also passes,
                    // because zero digits are allowed.
                    val mp: Pattern = Pattern.compile("^[+]?[0-9]{0,15}$", Pattern.CASE_INSENSITIVE)
                    val m = mp.matcher(mobileNumber)
                    val matchFound = m.matches()
                    if (!matchFound) {
                        showAlertDialog(requireActivity().getString(R.string.sign_up_invalid_mobile_no), requireActivity(), "", false)
                    } else {
                        // The values are written onto the fragment's existing userInfo object,
                        // which is then handed to mCallback. The CAN id and referral code are
                        // stored as entered, and gender comes from selectedGender, which the
                        // gender buttons set.
                        userInfo.run {
                            can_id1 = canId
                            phone_no = mobileNumber
                            date_of_birth = dateOfBirth
                            gender = this@apply.selectedGender
                            referral_code = referralCode
                        }

                        mCallback.onInfoCompleted(userInfo)
                    }
                }
            }
        }
    }
}
