/*
 * Supplies the pages of a ViewPager2 history screen, with variant + 1 pages, so variant 1 gives
 * two pages and variant 2 gives three. Page 0 is always the redeemed voucher list, with the token
 * and the used vouchers in its arguments. Later pages are points or NETS summaries that carry only
 * the token, chosen by comparing variant with the position.
 */
package app.redemption

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wink.ui.NetsSummaryFragment
import app.wink.ui.PointsSummaryFragment
import app.wink.ui.RedeemedEVoucherFragment
import smrt.media.wink.android.activity.HistoryActivity
import smrt.media.wink.models.ResponseCustomereVoucherList
import java.util.ArrayList

class HistoryPagerAdapter(
    activity: HistoryActivity,
    val authToken: String,
    val usedVouchers: ArrayList<ResponseCustomereVoucherList>?,
    val variant: Int
): FragmentStateAdapter(activity) {

    /**
     * FragmentStateAdapter calls this whenever a page needs a fresh fragment, so each call builds
     * a new instance and passes data only through its arguments.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = when(position) {
            0 -> {
                RedeemedEVoucherFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "KEY_AUTH_TOKEN", authToken
                        )
                        putParcelableArrayList(
                            "KEY_USED_EVOUCHERS",
                            usedVouchers as ArrayList<out Parcelable>
                        )
                    }
                }
            }

            1 -> {
                // The token is named through this@HistoryPagerAdapter: inside apply a bare authToken
                // is the new page's own (empty).
                // Only variant 1 shows points on page 1; every other variant shows the NETS
                // summary there.
                if (variant == 1) {
                    PointsSummaryFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "KEY_AUTH_TOKEN", this@HistoryPagerAdapter.authToken
                            )
                        }
                    }
                } else {
                    NetsSummaryFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "KEY_AUTH_TOKEN", this@HistoryPagerAdapter.authToken
                            )
                        }
                    }
                }
            }

            2 -> {
                // With variant 2, page 1 shows NETS and page 2 shows points. With variant 1 this
                // position is never requested because only two pages exist, and a variant above 2
                // gets a bare voucher page here.
                if (variant == 2) {
                    PointsSummaryFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "KEY_AUTH_TOKEN", this@HistoryPagerAdapter.authToken
                            )
                        }
                    }
                } else {
                    RedeemedEVoucherFragment()
                }
            }

            // Any other page falls back to an empty voucher list without arguments
            else -> RedeemedEVoucherFragment()
        }

        return fragment
    }

    override fun getItemCount(): Int = variant + 1
}
