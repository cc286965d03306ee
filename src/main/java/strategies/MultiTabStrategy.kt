package strategies

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import smrt.media.wink.android.activity.HistoryActivity

/**
 * Tab titles of the history pager in every other case: HistoryActivity.tabTitles (eVouchers, NETS
 * Top-up, Points). caseId is the selector R8 had given this strategy; it picks nothing else.
 */
class MultiTabStrategy(val caseId: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = HistoryActivity.tabTitles[position]
    }
}
