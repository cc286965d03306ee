/*
 * Supplies one MerchantsListFragment per pager page, each given a Bundle with the shared auth
 * token plus the industry id and title at that page's index. The page count comes from titles, so
 * industryIds must hold at least as many entries as titles.
 */
package app.redemption

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wink.ui.MerchantsListFragment
import smrt.media.wink.android.activity.MerchantsListActivity

class CategoryPagerAdapter (
    fm: MerchantsListActivity,
    private val authToken: String,
    private val industryIds: ArrayList<String>,
    private val titles: ArrayList<String>
): FragmentStateAdapter(fm) {


    override fun createFragment(position: Int): Fragment {

        val fragment: Fragment = MerchantsListFragment()
        val arguments = Bundle()
        arguments.putString("KEY_AUTH_TOKEN", authToken)
        arguments.putString("KEY_INDUSTRY_ID", industryIds[position])
        arguments.putString("KEY_MER_IND_TITLE", titles[position])
        fragment.arguments = arguments

        return fragment
    }

    override fun getItemCount(): Int {
        return titles.size
    }
}
