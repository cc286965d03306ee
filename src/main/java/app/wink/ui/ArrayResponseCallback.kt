/*
 * Receives the redeemed e-voucher list from a Retrofit call. Only a successful response with a
 * body is stored on the fragment, which is then asked to update its list visibility. A failure
 * changes nothing.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseCustomereVoucherList

class ArrayResponseCallback(val target: RedeemedEVoucherFragment) : Callback<List<ResponseCustomereVoucherList>> {
    override fun onFailure(call: Call<List<ResponseCustomereVoucherList>>, t: Throwable) {
    }

    override fun onResponse(call: Call<List<ResponseCustomereVoucherList>>, response: Response<List<ResponseCustomereVoucherList>>) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            target.usedEVouchers = body as ArrayList<ResponseCustomereVoucherList>
            target.updateListVisibility()
        }
    }
}
