/*
 * Loads the history screen in two steps. When the partner list arrives, its size becomes the tab
 * count. A getEarnedAmount request for the customer is then sent, and HistoryTabsCallback builds
 * the pages from its reply.
 */
package app.ui.events

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.HistoryActivity
import smrt.media.wink.models.ResponseCustomereVoucherList
import smrt.media.wink.models.VoucherList
import smrt.media.wink.models.eVoucherConvertion_Partners_Image_And_Name

class VoucherListCallback2(private val activity: HistoryActivity) :
    Callback<ArrayList<eVoucherConvertion_Partners_Image_And_Name>> {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(
        call: Call<ArrayList<eVoucherConvertion_Partners_Image_And_Name>>,
        response: Response<ArrayList<eVoucherConvertion_Partners_Image_And_Name>>
    ) {
        if (response.body() == null || !response.isSuccessful()) return
        response.body()?.run {
            // The tab count equals the number of partners. Exactly one partner gives the
            // single-tab layout in HistoryTabsCallback.
            val fragmentCount = size
            val voucherList = VoucherList(
                activity.customerTokenId,
                "30"
            )
            // HistoryTabsCallback is declared for Any?, so it is cast to the callback type that
            // enqueue expects for this call.
            activity.webServices.getEarnedAmount(voucherList)
                .enqueue(HistoryTabsCallback(activity, fragmentCount) as Callback<List<ResponseCustomereVoucherList>>)
        }
    }

    override fun onFailure(call: Call<ArrayList<eVoucherConvertion_Partners_Image_And_Name>>, t: Throwable) {

    }

}
