package app.runnables

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import smrt.media.wink.android.activity.HistoryActivity

/**
 * Tab titles of the history pager when one redemption partner is active: HistoryActivity.shortTabTitles
 * (eVouchers, Points). caseId is the selector R8 had given this strategy; it picks nothing else.
 */
class SingleTabStrategy(val caseId: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = HistoryActivity.shortTabTitles[position]
    }
}
