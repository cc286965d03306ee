/*
 * Turns the outlet-list reply into an adapter for the merchant details screen's address
 * RecyclerView. The adapter is kept on the activity as addressAdapter, and a vertical
 * LinearLayoutManager is set on the list.
 */
package app.ui.events

import androidx.recyclerview.widget.LinearLayoutManager
import app.redemption.MerchantContactsAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.MerchantDetailsActivity
import smrt.media.wink.models.MerchantListContract

/**
 * The outlets of MerchantService.svc/GetOutletListByMerchantID fill MerchantDetailsActivity's
 * address list. Failures leave the list empty.
 */
class MerchantListCallback(private val activity: MerchantDetailsActivity) : Callback<ArrayList<MerchantListContract>> {
    override fun onResponse(call: Call<ArrayList<MerchantListContract>>, response: Response<ArrayList<MerchantListContract>>) {
        // Returns early on a missing body, a non-2xx status or a null addressList, so nothing
        // changes in those cases. An empty list still gets an adapter, which shows no rows.
        val outlets = response.body() ?: return
        if (!response.isSuccessful) return
        val list = activity.addressList ?: return
        activity.addressAdapter = MerchantContactsAdapter(activity, outlets)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = activity.addressAdapter
    }

    override fun onFailure(call: Call<ArrayList<MerchantListContract>>, t: Throwable) {}
}
