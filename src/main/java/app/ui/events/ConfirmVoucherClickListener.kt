package app.ui.events

import android.view.View
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.AssociateRdpActivity
import smrt.media.wink.models.RequestConfirmeVoucherRedemption
import smrt.media.wink.models.ResponseConfirmeVoucherRedemption

/**
 * The confirm button of AssociateRdpActivity: sends the associate token and verification id to
 * UserService.svc/confirm_evoucher_transaction_by_staff. Success finishes the screen (back to the
 * associate home, whose count refreshes in onResume); a failure shows the server's message.
 */
class ConfirmVoucherClickListener(
    private val activity: AssociateRdpActivity,
    private val token: String,
    private val verificationId: Int
) : View.OnClickListener, Callback<ResponseConfirmeVoucherRedemption> {

    override fun onClick(v: View?) {
        v?.isClickable = false
        activity.webServicesLazy.value.confirmRedemption(RequestConfirmeVoucherRedemption(token, verificationId))
            .enqueue(this)
    }

    override fun onResponse(call: Call<ResponseConfirmeVoucherRedemption>, response: Response<ResponseConfirmeVoucherRedemption>) {
        val body = response.body() ?: return
        if (!response.isSuccessful) return
        if (body.success == 1) {
            activity.finish()
        } else {
            showAlertDialog(body.error_message, activity, "", false)
        }
    }

    override fun onFailure(call: Call<ResponseConfirmeVoucherRedemption>, t: Throwable) {}
}
