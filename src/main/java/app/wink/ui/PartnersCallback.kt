/*
 * Handles the partners list reply for EvoucherRdpFragment by giving its pager a new adapter sized
 * to the number of partners returned.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.eVoucherConvertion_Partners_Image_And_Name

class PartnersCallback(private val fragment: EvoucherRdpFragment) :
    Callback<ArrayList<eVoucherConvertion_Partners_Image_And_Name>> {
    override fun onResponse(
        call: Call<java.util.ArrayList<eVoucherConvertion_Partners_Image_And_Name>>,
        response: Response<java.util.ArrayList<eVoucherConvertion_Partners_Image_And_Name>>
    ) {
        // The fragment may have been detached while the call ran, and requireActivity would then
        // throw, so the reply is dropped.
        if (fragment.context == null || !fragment.isAdded) {
            return
        }
        val partners = response.body()
        if (partners != null && response.isSuccessful) {
            // Only the list size reaches the adapter, so an empty list gives a pager with zero
            // pages.
            fragment.mPager.adapter = fragment.EvoucherPagerAdapter(
                fragment.requireActivity(),
                partners.size
            )
        }
    }

    override fun onFailure(
        call: Call<java.util.ArrayList<eVoucherConvertion_Partners_Image_And_Name>>,
        t: Throwable
    ) {

    }
}
