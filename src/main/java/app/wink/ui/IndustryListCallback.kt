/*
 * Takes the industry list for RedemptionIndustryFragment and sets up its horizontal grid from it.
 * The progress dialog closes first in every outcome. The list size then picks the layout and the
 * adapter, and the instruction text is hidden only when the first industry's id is 0.
 */
package app.wink.ui

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.redemption.DoubleIndustryAdapter
import app.redemption.IndustryListAdapter
import app.redemption.SingleIndustryAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.GetMobileIndustryLists

/**
 * The dialog is dismissed when a response arrives and when the request fails.
 */
class IndustryListCallback(val progressDialog: AlertDialog,
    val fragment: RedemptionIndustryFragment) :
    Callback<GetMobileIndustryLists> {
    override fun onFailure(call: Call<GetMobileIndustryLists>, t: Throwable) {
        progressDialog.dismiss()
    }

    override fun onResponse(
        call: Call<GetMobileIndustryLists>,
        response: Response<GetMobileIndustryLists>
    ) {

        progressDialog.dismiss()

        response.body()?.let {
            // fragment.isAdded is checked because requireContext and getString below throw once
            // the fragment is detached; an empty list, a failed response or a null body leaves the
            // views untouched.
            if (response.isSuccessful && it.GetMobileIndustryListsResult.isNotEmpty() && fragment.isAdded) {
                val industries = it.GetMobileIndustryListsResult

                // The list holds at least one entry here, since the first one's industry_id is
                // read.
                val size = industries.size

                val firstIndustryId = industries[0].industry_id


                if (firstIndustryId != 0) {
                    // This is the span count, which is the number of rows in the horizontal grid:
                    // two rows unless there are at most two industries, so 3 industries give 2
                    // rows and 2 give 1 row.
                    var layoutManagerSize = 2

                    if (size <= 2) {
                        layoutManagerSize = 1

                        if (size == 1) {
                            fragment.txtInstruction.text =
                                fragment.getString(R.string.wink_redemption_list_instruction_single)
                        }
                    }

                    fragment.mHorizontalGridView.layoutManager =
                        GridLayoutManager(
                            fragment.requireContext(),
                            layoutManagerSize,
                            RecyclerView.HORIZONTAL,
                            false
                        )

                    // The adapter depends on the size: 4 or more industries use
                    // IndustryListAdapter, 2 or 3 use DoubleIndustryAdapter, and 1 uses
                    // SingleIndustryAdapter.
                    if (size > 3) {
                        fragment.mHorizontalGridView.adapter = IndustryListAdapter(fragment.requireContext(), industries)
                    } else {
                        when (size) {
                            2, 3 -> fragment.mHorizontalGridView.adapter =
                                DoubleIndustryAdapter(fragment.requireContext(), industries)
                            else -> fragment.mHorizontalGridView.adapter =
                                SingleIndustryAdapter(fragment.requireContext(), industries)
                        }
                    }

                    // Returning here keeps the instruction visible whenever a grid was set up.
                    return
                }

                fragment.txtInstruction.visibility = View.GONE
            }
        }
    }
}
