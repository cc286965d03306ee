/*
 * Fills MerchantsListFragment's grid when the merchants request returns, choosing the column count
 * and the adapter from the list size. Failures, unsuccessful responses, null bodies and empty
 * lists all leave the grid unchanged.
 */
package app.wink.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.redemption.MerchantDoubleAdapter
import app.redemption.MerchantSingleAdapter
import app.redemption.MerchantsListAdapter
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import smrt.media.wink.models.MerchantListContract
import java.util.ArrayList

/**
 * Callback for merchants list network call
 */
class MerchantsListCallback(
    private val fragment: MerchantsListFragment
) : Callback<ArrayList<MerchantListContract>> {

    override fun onFailure(call: Call<ArrayList<MerchantListContract>>, t: Throwable) {}

    override fun onResponse(
        call: Call<ArrayList<MerchantListContract>>,
        response: Response<ArrayList<MerchantListContract>>
    ) {
        response.body()?.let { merchantsList ->
            if (response.isSuccessful && merchantsList.isNotEmpty()) {
                val merchantsCount = merchantsList.size
                // Any exception while setting the layout manager or adapter is caught and not
                // rethrown. If the adapter step fails, the layout manager may already have been
                // replaced.
                try {
                    // Up to three merchants get one column; more get two.
                    val numColumns = when {
                        merchantsCount <= 3 -> 1
                        else -> 2
                    }

                    fragment.mGridView.apply {
                        layoutManager = GridLayoutManager(fragment.requireContext(), numColumns)
                        // Adapter choice by count: four or more use MerchantsListAdapter, two or
                        // three use MerchantDoubleAdapter, and exactly one uses
                        // MerchantSingleAdapter. A count of zero is filtered out above.
                        adapter = if (merchantsCount > 3) {
                            MerchantsListAdapter(
                                merchantsList,
                                fragment.requireContext(),
                                fragment.requireActivity()
                            )
                        } else if (merchantsCount == 2 || merchantsCount == 3) {
                            MerchantDoubleAdapter(
                                merchantsList,
                                fragment.requireContext(),
                                fragment.requireActivity()
                            )
                        } else {
                            MerchantSingleAdapter(
                                merchantsList,
                                fragment.requireContext(),
                                fragment.requireActivity()
                            )
                        }
                    }
                } catch (exception: Exception) {
                    exception.toString()
                }
            }
        }
    }

}
