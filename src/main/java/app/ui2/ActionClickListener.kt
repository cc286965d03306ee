/*
 * Runs the click action selected by an integer code, casting the stored owner to the screen class
 * that code expects and reading that screen's inputs. Codes 2 and 4 check user input and either
 * show an alert dialog or send a web request. The request's callback receives the same fragment,
 * so the reply is handled by that screen. Code 1 refreshes the gate list, code 3 logs a tap and
 * then asks for treats, and any other code opens a link from a pop-up.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.MixpanelTracker
import extensions.TextUtils2
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import app.ui.events.WinkGateRefreshAction
import app.ui3.showAlertDialog
import androidx.core.os.bundleOf
import app.wink.ui.EditCardCallback
import app.wink.ui.EditCardFragment
import app.wink.ui.HomeFragment
import app.wink.ui.PromotionCallback
import app.wink.ui.RdpBranchCodeFragment
import app.wink.ui.VoucherRedemptionCallback4
import app.wink.ui.WINKGoDialogFragment as WinkGoDialogFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.RequesteVoucherRedemption
import smrt.media.wink.models.WinkPointPromotion

/** Dispatches a click to the handling code selected by [type] for the given [owner]. */
class ActionClickListener(
    val type: Int,
    val owner: Any,
) : View.OnClickListener {
    // One refresh action per listener, so each press reuses its gate list observer.
    private val gateRefreshAction by lazy { WinkGateRefreshAction(owner as WINKGateActivity) }

    /**
     * The owner must be an instance of the class its code expects, or the cast throws
     * ClassCastException. Any code other than 1 to 4 falls into the else branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            1 -> {
                val activity = owner as WINKGateActivity
                // The lazy property casts and builds the refresh action only when it is first
                // read, so listeners with another type never cast their owner to WINKGateActivity.
                val refreshAction = gateRefreshAction
                // With no gate data loaded, the press does nothing.
                if (activity.gateData != null) {
                    refreshAction.invoke()
                }
            }
            2 -> {
                val editCardFragment = owner as EditCardFragment
                val canId = TextUtils2.getText(editCardFragment.cardNumberInput)
                // A null value from getText is treated the same as empty text, so either one shows
                // the invalid-number alert and sends no request.
                if (canId.isNullOrEmpty()) {
                    val message = editCardFragment.getString(R.string.cards_invalid_number)
                    showAlertDialog(
                        message,
                        editCardFragment.requireActivity(),
                        editCardFragment.skin,
                        false,
                    )
                } else {
                    val tokenId = editCardFragment.authToken
                    val cardId = editCardFragment.cardId
                    val cardTag = TextUtils2.getText(editCardFragment.cardTagInput)
                    val request = RequestCANID_TokenId(tokenId, canId, cardId, cardTag, "", false)
                    // The request runs asynchronously. EditCardCallback holds the fragment and
                    // handles the reply, so the click returns before the card is saved.
                    editCardFragment.webServices.editCard(request).enqueue(EditCardCallback(editCardFragment))
                }
            }
            3 -> {
                val homeFragment = owner as HomeFragment
                val properties = JSONObject()
                properties.put("page", "home_screen")
                properties.put("what", "wink_treats_button")
                // The click is tracked before the request is sent, so it is logged whether or not
                // the treats call succeeds.
                MixpanelTracker.track("click", properties)
                val promotion = WinkPointPromotion(homeFragment.authToken, 0)
                homeFragment.webServices.authWINKTreats(promotion).enqueue(PromotionCallback(homeFragment))
            }
            4 -> {
                val branchFragment = owner as RdpBranchCodeFragment
                val branchCode = branchFragment.branchCodeInput.text.toString()
                // Empty text, and text that is not an int such as "12a" or numbers past
                // 2147483647, show an alert before parseInt below runs.
                if (branchCode.isEmpty()) {
                    showAlertDialog(
                        "Branch code cannot be empty",
                        branchFragment.requireActivity(),
                        branchFragment.skinName,
                        false,
                    )
                } else if (branchCode.toIntOrNull() == null) {
                    showAlertDialog(
                        "Branch code is invalid",
                        branchFragment.requireActivity(),
                        branchFragment.skinName,
                        false,
                    )
                } else {
                    // This parse cannot fail because toIntOrNull has already succeeded on the same
                    // text. For example, "0042" gives 42 and "-5" gives -5.
                    val parsedCode = Integer.parseInt(branchCode)
                    val redemption = RequesteVoucherRedemption(
                        branchFragment.authToken,
                        parsedCode,
                        branchFragment.evoucherId,
                    )
                    // The parsed code goes into the request and also to the callback, so the reply
                    // handler sees the same number that was sent.
                    branchFragment.webServices
                        .verifyEVoucherRedemption(redemption)
                        .enqueue(VoucherRedemptionCallback4(branchFragment, parsedCode))
                }
            }
            else -> {
                val dialogFragment = owner as WinkGoDialogFragment
                // An empty link skips both the analytics event and the navigation, so the press
                // has no effect.
                if (dialogFragment.imgLink.isNotEmpty()) {
                    val bundle = bundleOf(
                        "screen_name" to
                        "Pop-up ads",
                        "screen_class" to
                        "WINKGoDialogActivity",
                    )
                    // The screen view is logged only when a link exists, and before the browser
                    // intent is started.
                    Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                    val uri = Uri.parse(dialogFragment.imgLink)
                    // ACTION_VIEW with the parsed URI lets the system choose which app opens the
                    // link.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    dialogFragment.requireActivity().startActivity(intent)
                }
            }
        }
    }
}
