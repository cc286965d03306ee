package app.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.MixpanelTracker
import app.text.TextUtils2
import app.tracking.AnalyticsProvider
import app.ui.events.WinkGateRefreshAction
import app.ui3.showAlertDialog
import app.util.BundleHelper
import app.wink.ui.EditCardCallback
import app.wink.ui.EditCardFragment
import app.wink.ui.HomeFragment
import app.wink.ui.PromotionCallback
import app.wink.ui.RdpBranchCodeFragment
import app.wink.ui.VoucherRedemptionCallback4
import app.wink.ui.WinkGoDialogFragment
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
    override fun onClick(view: View?) {
        when (type) {
            // Type 0 passes the click and the clicked view to the static ClickHandler.handleClick,
            // with owner cast to ClickHandler.
            0 -> ClickHandler.handleClick(owner as ClickHandler, view)
            1 -> {
                val activity = owner as WINKGateActivity
                val refreshAction = WinkGateRefreshAction(activity)
                // The refresh runs only once gate data has loaded; a click before that does
                // nothing.
                if (activity.gateData != null) {
                    refreshAction.invoke()
                }
            }
            2 -> {
                val editCardFragment = owner as EditCardFragment
                val canId = TextUtils2.readText(editCardFragment.etCANID)
                // readText can give null; null or empty text shows the alert and sends no edit
                // request.
                if (canId.isNullOrEmpty()) {
                    val message = editCardFragment.getString(R.string.cards_invalid_number)
                    showAlertDialog(
                        message,
                        editCardFragment.requireActivity(),
                        editCardFragment.alertTitle,
                        false,
                        false,
                        null,
                        112,
                    )
                } else {
                    val tokenId = editCardFragment.tokenId
                    val cardId = editCardFragment.cardId
                    val cardTag = TextUtils2.readText(editCardFragment.etCardTag)
                    val request = RequestCANID_TokenId(tokenId, canId, cardId, cardTag, "", false)
                    editCardFragment.webServices.value.editCard(request).enqueue(EditCardCallback(editCardFragment))
                }
            }
            3 -> {
                val homeFragment = owner as HomeFragment
                val properties = JSONObject()
                properties.put("page", "home_screen")
                properties.put("what", "wink_treats_button")
                MixpanelTracker.Companion.trackEvent("click", properties)
                val promotion = WinkPointPromotion(homeFragment.authToken, 0)
                homeFragment.getWebServices().authWINKTreats(promotion).enqueue(PromotionCallback(homeFragment))
            }
            4 -> {
                val branchFragment = owner as RdpBranchCodeFragment
                val branchCode = branchFragment.etBranchCode.text.toString()
                // Only emptiness is checked here: parseInt below throws NumberFormatException for
                // text such as "12a" or numbers past 2147483647.
                if (branchCode.isEmpty()) {
                    showAlertDialog(
                        "Branch code cannot be empty",
                        branchFragment.requireActivity(),
                        branchFragment.alertTitle,
                        false,
                        false,
                        null,
                        112,
                    )
                } else {
                    val parsedCode = Integer.parseInt(branchCode)
                    val redemption = RequesteVoucherRedemption(
                        branchFragment.tokenId,
                        parsedCode,
                        branchFragment.voucherValue,
                    )
                    // The parsed code goes to both the request and the callback, so the callback
                    // sees the same number that was sent.
                    branchFragment.webServices.value
                        .verifyEVoucherRedemption(redemption)
                        .enqueue(VoucherRedemptionCallback4(branchFragment, parsedCode))
                }
            }
            else -> {
                val dialogFragment = owner as WinkGoDialogFragment
                // With an empty adUrl the click is ignored and no screen view is logged.
                if (dialogFragment.adUrl.isNotEmpty()) {
                    val bundle = BundleHelper.createBundle(
                        "screen_name",
                        "Pop-up ads",
                        "screen_class",
                        "WINKGoDialogActivity",
                    )
                    // The screen view is logged before the view intent starts, so it is recorded
                    // even if the launch fails.
                    AnalyticsProvider.getInstance().logScreenView(bundle)
                    val uri = Uri.parse(dialogFragment.adUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    dialogFragment.requireActivity().startActivity(intent)
                }
            }
        }
    }
}
