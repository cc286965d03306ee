/*
 * On a successful reply, one list updates three pieces of AssociateHomeActivity state together:
 * the stored vouchers, their count, and the count's on-screen text.
 */
package app.ui.events

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.models.ResponseCustomereVoucherList

/**
 * Fills the associate home's redeemed-voucher count from UserService.svc/get_usedeVouchers_byStaff.
 * Failures leave the count as it was.
 */
class VoucherCountCallback(private val activity: AssociateHomeActivity) :
    Callback<ArrayList<ResponseCustomereVoucherList>> {

    override fun onResponse(
        call: Call<ArrayList<ResponseCustomereVoucherList>>,
        response: Response<ArrayList<ResponseCustomereVoucherList>>
    ) {
        // A null body or an unsuccessful status skips all three writes, while a non-null empty
        // list still sets the count and text to 0.
        response.body()?.takeIf { response.isSuccessful }?.let { list ->
            activity.vouchers = list
            activity.voucherCount = list.size
            activity.voucherText.text = list.size.toString()
        }
    }

    override fun onFailure(call: Call<ArrayList<ResponseCustomereVoucherList>>, t: Throwable) {}
}
