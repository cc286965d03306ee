package app.ui.events

import app.redemption.CategoryPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.MerchantsListActivity
import smrt.media.wink.models.MerchantIndustryList

/**
 * The industries of MerchantService.svc/GetMerchantIndustryList become the tabs and pages of
 * MerchantsListActivity (one MerchantsListFragment per industry); the page named by merchantType
 * (deep link "type" or extra), if any, is shown first. Failures leave the screen empty.
 */
class MerchantIndustryCallback(private val activity: MerchantsListActivity) : Callback<ArrayList<MerchantIndustryList>> {
    override fun onResponse(call: Call<ArrayList<MerchantIndustryList>>, response: Response<ArrayList<MerchantIndustryList>>) {
        val industries = response.body() ?: return
        if (!response.isSuccessful) return
        val pager = activity.viewPager ?: return
        val tabs = activity.tabLayout ?: return
        val ids = ArrayList(industries.map { it.id })
        val titles = ArrayList(industries.map { it.name })
        pager.adapter = CategoryPagerAdapter(activity, activity.customerToken, ids, titles)
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = titles[position] }.attach()
        val selected = industries.indexOfFirst {
            it.id.equals(activity.merchantType, true) || it.name.equals(activity.merchantType, true)
        }
        if (selected >= 0) pager.setCurrentItem(selected, false)
    }

    override fun onFailure(call: Call<ArrayList<MerchantIndustryList>>, t: Throwable) {}
}
