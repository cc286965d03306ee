/*
 * Handles the NETS CAN ID reply for NetsRedemptionFragment2. Every reply first hides
 * loadingProgress and clears FLAG_NOT_TOUCHABLE on the window. A locked account is then passed to
 * the session dialog. A failed result shows a plain alert. A success shows a two-button dialog
 * whose right button gets a RedeemDialogClickListener holding the reply and the stored request.
 */
package app.wink.ui

import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.text.HtmlCompat
import app.session.show
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.models.ResponseNETSCANID

class NetScanIdCallback(fragment: NetsRedemptionFragment2, request: RequestConvertWinkToEVoucher?) :
    Callback<ResponseNETSCANID?> {
    val fragment: NetsRedemptionFragment2
    /**
     * May be null at construction, but a success reply dereferences it with !!, so callers that
     * can receive a success must supply it.
     */
    val request: RequestConvertWinkToEVoucher?

    init {
        this.fragment = fragment
        this.request = request
    }

    override fun onFailure(call: Call<ResponseNETSCANID?>, t: Throwable) {
        // A failure only restores the UI. No message is shown to the user.
        fragment.loadingProgress.visibility = View.GONE
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onResponse(
        call: Call<ResponseNETSCANID?>,
        response: Response<ResponseNETSCANID?>
    ) {
        // The UI is reset before the isAdded check, so the spinner and touch block are cleared
        // even when the fragment is no longer attached.
        fragment.loadingProgress.visibility = View.GONE
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        if (!fragment.isAdded) return
        val body = response.body()
        if (body == null || !response.isSuccessful) {
            return
        }
        val res = body as ResponseNETSCANID
        val activity = fragment.requireActivity()

        // The HTML is flattened to plain text for the dialogs below. The locked-account branch
        // passes the raw response_message instead.
        val message: String = HtmlCompat.fromHtml(res.response_message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            .toString()

        // A locked account shows only the session dialog; the result dialog below is skipped.
        if (res.account_locked) {
            val sessionDestructionUseCase = fragment.sessionDestructionUseCase
            val responseMessage = res.response_message
            show(
                activity,
                res.account_locked,
                null,
                sessionDestructionUseCase,
                if (responseMessage.isBlank()) null else responseMessage
            )
            return
        }
        if (!res.success) {
            showAlertDialog(message, fragment.requireActivity(), fragment.skin, false)
        } else {
            val alertDialog = createDuoButtonDialog(
                message,
                fragment.requireActivity(),
                fragment.skin,
                fragment.getString(R.string.alert_btn_now),
                fragment.getString(R.string.alert_btn_later)
            )
            alertDialog.show()
            // The dialog's views exist only after show() on the line above, so the right button is
            // looked up and wired afterwards.
            val button = alertDialog.findViewById<View>(R.id.btn_alert_right) as Button
            button.setOnClickListener(
                RedeemDialogClickListener(
                    alertDialog,
                    fragment,
                    res,
                    request!!
                )
            )
        }
    }

}
