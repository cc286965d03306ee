/*
 * Fills the associate daily list activity's list view with an adapter over the customer vouchers
 * returned by the request.
 */
package app.ui.events

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.redemption.AssociateVoucherAdapter
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.models.ResponseCustomereVoucherList

class VoucherListCallback(
    private val activity: AssociateDailyListActivity
) : Callback<ArrayList<ResponseCustomereVoucherList>> {

    /**
     * Failures are ignored, and the list stays as it was.
     */
    override fun onFailure(call: Call<ArrayList<ResponseCustomereVoucherList>>, t: Throwable) {}

    override fun onResponse(
        call: Call<ArrayList<ResponseCustomereVoucherList>>,
        response: Response<ArrayList<ResponseCustomereVoucherList>>
    ) {
        // The adapter is replaced only for a successful response with a non-empty list. An empty
        // list keeps any earlier adapter.
        response.body()?.takeIf { response.isSuccessful }?.also { list ->
            if (list.isNotEmpty())
                activity.listview.adapter =
                    AssociateVoucherAdapter(
                        activity,
                        list
                    )
        }
    }

}
