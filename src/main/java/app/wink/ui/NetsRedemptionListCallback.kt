/*
 * Fills NetsSummaryFragment's RecyclerView from the NETS redemption list reply. A non-empty list
 * gets a fresh NetsRedemptionAdapter, which is stored in the fragment's viewModel field, and the
 * screen switches from the empty message to the list. A null or empty list switches the screen
 * back the other way.
 */
package app.wink.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.redemption.NetsRedemptionAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseNetsRedemptionList

internal class NetsRedemptionListCallback(val fragment: NetsSummaryFragment) : Callback<ResponseNetsRedemptionList> {
    override fun onResponse(call: Call<ResponseNetsRedemptionList>, response: Response<ResponseNetsRedemptionList>) {
        // Replies that arrive after the fragment is detached are ignored, because requireActivity
        // below would throw.
        if (!fragment.isAdded) return
        val body = response.body()
        if (body != null && response.isSuccessful) {
            var f: NetsSummaryFragment = this.fragment
            var responseNetsRedemptionList = body
            val netRedemptionLists = responseNetsRedemptionList.net_redemptionlist
            if (!netRedemptionLists.isNullOrEmpty()) {
                // Each reply replaces the adapter and the layout manager instead of updating the
                // previous ones.
                f.viewModel = NetsRedemptionAdapter(f.requireActivity(), netRedemptionLists)
                val listview: RecyclerView  = fragment.recyclerView
                val context3 = f.requireActivity()
                var viewModel = fragment.viewModel
                listview.layoutManager = LinearLayoutManager(context3)
                listview.adapter = viewModel
                var textView = fragment.emptyText
                // Visibility only moves between VISIBLE and GONE; a view left INVISIBLE elsewhere
                // keeps that state in both branches.
                if (textView.visibility == View.VISIBLE) {
                    fragment.emptyText.setVisibility(View.GONE)
                }

                val listView = fragment.recyclerView
                if (listView.getVisibility() == View.GONE) {
                    fragment.recyclerView.visibility=View.VISIBLE
                }
            }else {
                var textView = fragment.emptyText
                if (textView.getVisibility() == View.GONE) {
                    fragment.emptyText.setVisibility(View.VISIBLE)
                }

                val listView = fragment.recyclerView
                if (listView.getVisibility() == View.VISIBLE) {
                    fragment.recyclerView.visibility=View.GONE
                }

            }
        }
    }

    override fun onFailure(call: Call<ResponseNetsRedemptionList>, t: Throwable) {
    }
}
