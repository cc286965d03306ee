/*
 * Puts the voucher list returned by a Retrofit call into a HistoryPagerAdapter on
 * HistoryActivity's pager, then links the pager to the tab layout. A fragment count of exactly one
 * uses SingleTabStrategy, and any other count uses MultiTabStrategy. An unsuccessful call, an
 * empty body or a failure leaves the screen unchanged.
 */
package app.ui.events

import app.redemption.HistoryPagerAdapter
import app.runnables.SingleTabStrategy
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.HistoryActivity
import smrt.media.wink.models.ResponseCustomereVoucherList
import strategies.MultiTabStrategy

class HistoryTabsCallback(private val activity: HistoryActivity, private val fragmentCount: Int) :
    Callback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.body() == null || !response.isSuccessful()) return
        // The body is typed Any?, so the element type here rests on this unchecked cast alone.
        val voucherList = response.body() as ArrayList<ResponseCustomereVoucherList>
        val historyPageAdapter = HistoryPagerAdapter(
            activity,
            activity.customerTokenId,
            voucherList,
            fragmentCount
        )
        activity.viewPager.adapter = historyPageAdapter
        // TabLayoutMediator.attach() throws if the pager has no adapter, which is why the adapter
        // is set first.
        if (fragmentCount == 1)
            TabLayoutMediator(
                activity.tabLayout,
                activity.viewPager,
                SingleTabStrategy(8)
            ).attach()
        else
            TabLayoutMediator(
                activity.tabLayout,
                activity.viewPager,
                MultiTabStrategy(4)
            ).attach()
    }


    override fun onFailure(call: Call<Any?>, t: Throwable) {

    }

}
