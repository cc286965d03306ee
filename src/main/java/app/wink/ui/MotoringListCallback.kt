/*
 * Handles the response of a motoring list request for a WinkGoFragment. It stores the successful
 * body's motoring_lst on the fragment. When the fragment is still attached, it sets a new
 * WinkGoListAdapter on the fragment's grid view, built from a copy of that list and the fragment's
 * token, empty text, skin and shared services.
 */
package app.wink.ui

import app.redemption.WinkGoListAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.AppMotoring
import smrt.media.wink.models.ResponseMotoringListByAuth

class MotoringListCallback(
    private val parentFragment: WinkGoFragment
) : Callback<ResponseMotoringListByAuth> {

    override fun onFailure(call: Call<ResponseMotoringListByAuth>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<ResponseMotoringListByAuth>,
        response: Response<ResponseMotoringListByAuth>
    ) {
        response.body()?.let {
            if (response.isSuccessful && it != null) {
               val list =  it.motoring_lst
                parentFragment.winkGoList = list
                // The list is stored even when the fragment is detached, but the adapter is built
                // only while it is attached, because requireContext and requireActivity throw
                // otherwise.
                if (parentFragment.context != null && parentFragment.isAdded) {
                    var adapter: WinkGoListAdapter =
                        WinkGoListAdapter(
                            ArrayList<AppMotoring>(parentFragment.winkGoList!!),
                            parentFragment.requireContext(),
                            parentFragment.requireActivity(),
                            parentFragment.authToken,
                            parentFragment.emptyText,
                            parentFragment.skin,
                            parentFragment.winkBalanceCacheRepository,
                            parentFragment.sessionDestructionUseCase
                        )
                    parentFragment.mGridView.adapter = adapter
                }
            }
        }
    }
}
