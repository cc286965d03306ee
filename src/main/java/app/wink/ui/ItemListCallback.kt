/*
 * Fills PointsSummaryFragment's list with the wink point promotions returned by the server. On a
 * usable reply it builds a new PointsSummaryAdapter, stores it on the fragment and attaches it
 * with a vertical LinearLayoutManager. It then swaps visibility between the list and the
 * empty-text view. Failures and bodyless replies change nothing on screen.
 */
package app.wink.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.redemption.PointsSummaryAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

class ItemListCallback(private val fragment: PointsSummaryFragment) : Callback<List<WinkPointPromotion>> {

    override fun onFailure(call: Call<List<WinkPointPromotion>>, t: Throwable) {
    }

    override fun onResponse(call: Call<List<WinkPointPromotion>>, response: Response<List<WinkPointPromotion>>) {
        if (response.body() != null && response.isSuccessful) {
            val list = response.body() as List<WinkPointPromotion>
            val activity = fragment.requireActivity()
            // Each reply replaces any earlier adapter and layout manager.
            fragment.pointsAdapter = PointsSummaryAdapter(activity, list)
            fragment.listview.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = fragment.pointsAdapter
            }

            if (list.isNotEmpty()) {
                // Each visibility changes only from its expected opposite state, so a view that is
                // INVISIBLE is left as it is.
                if (fragment.emptyTxt.visibility == View.VISIBLE) fragment.emptyTxt.visibility = View.GONE
                if (fragment.listview.visibility == View.GONE) fragment.listview.visibility = View.VISIBLE
            } else {
                if (fragment.emptyTxt.visibility == View.GONE) fragment.emptyTxt.visibility = View.VISIBLE
                if (fragment.listview.visibility == View.VISIBLE) fragment.listview.visibility = View.GONE
            }
        }
    }
}
