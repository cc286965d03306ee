/*
 * Handles several unrelated button clicks chosen by actionId, with target cast to the screen each
 * id expects. Id 0 validates and submits an associate email. Id 1 registers a card number. Id 2
 * highlights skin 1. Id 3 logs an analytics click and opens the history screen with used vouchers.
 * Id 4 finishes the online screen's activity. Every other id selects the female gender on sign-up.
 * The network actions only enqueue their calls, and the callbacks handle the responses.
 */
package app.ui.events

import app.analytics.MixpanelTracker.Tracking as AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.view.View
import extensions.TextUtils2
import app.wink.ui.CanIdListCallback as AddCanIdCallback
import app.wink.ui.CardInsertionFragment
import app.wink.ui.EditProfileFragment
import app.wink.ui.HomeFragment
import app.wink.ui.OnlineRdpFragment
import app.wink.ui.SignUpTwoFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.HistoryActivity
import smrt.media.wink.models.ContactUs
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.ResponseCustomereVoucherList
import app.ui3.isValidEmail
import app.ui3.showAlertDialog

class MultiActionClickListener(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as AssociateEmailActivity).apply {
                val email = TextUtils2.getText(etEmail)
                // Emptiness is checked before format, so each case gets its own message. Only a
                // non-empty, valid email reaches the request.
                if (email.isEmpty()) {
                    showAlertDialog(getString(R.string.associate_empty_email), this, "", false)
                } else if (!isValidEmail(email)) {
                    showAlertDialog(getString(R.string.associate_invalid_email), this, "", false)
                } else {
                    // Mode 0 is private mode. The token falls back to an empty string when none is
                    // stored, and the same preferences are handed to ContactUsCallback along with
                    // the email.
                    val sharedPreferences = getSharedPreferences(getString(R.string.preference_key), 0)
                    if (sharedPreferences != null) {
                        val token = sharedPreferences.getString(getString(R.string.preference_file_associate_token_key), "").toString()
                        val contactUs = ContactUs(token, " ", "", email, "", "", "5.0.7a")
                        webServices.sendRedemptionList(contactUs).enqueue(ContactUsCallback(sharedPreferences, this, email))
                    }
                }
            }
            1 -> (target as CardInsertionFragment).apply {
                val canId = TextUtils2.getText(numberEditText)
                // Only emptiness of the number is checked. The card tag may be empty and is sent
                // as entered.
                if (canId.isNullOrEmpty()) {
                    showAlertDialog(getString(R.string.cards_invalid_number), requireActivity(), skinName, false)
                } else {
                    val cardTag = TextUtils2.getText(cardTagEditText)
                    val request = RequestCANID_TokenId(authToken, canId, 0, cardTag, "", false)
                    webServices.addCANID(request).enqueue(AddCanIdCallback(this))
                }
            }
            2 -> (target as EditProfileFragment).apply { highlightSkin(1) }
            3 -> (target as HomeFragment).apply {
                val properties = JSONObject()
                properties.put("page", "home_screen")
                properties.put("what", "redeemed_dollars_button")
                AnalyticsTracker.track("click", properties)
                val intent = Intent(requireActivity(), HistoryActivity::class.java)
                // usedVouchers must be an ArrayList at runtime for this cast to pass before it is
                // stored under KEY_USED_EVOUCHERS.
                intent.putParcelableArrayListExtra("KEY_USED_EVOUCHERS", usedVouchers as ArrayList<ResponseCustomereVoucherList>)
                startActivity(intent)
            }
            4 -> (target as OnlineRdpFragment).requireActivity().finish()
            else -> (target as SignUpTwoFragment).apply {
                // FormSubmitClickListener later copies selectedGender into userInfo. The female
                // button gets the pink style, and the male button is reset to the plain style so
                // that only one gender looks selected.
                selectedGender = "Female"
                btnFemale.setBackgroundResource(R.drawable.rounded_pink_button)
                btnFemale.setTextColor(Color.WHITE)

                btnMale.setBackgroundResource(R.drawable.rounded_text_view)
                btnMale.setTextColor(Color.BLACK)
            }
        }
    }
}
