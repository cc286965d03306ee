/*
 * Retrofit callback for the advertiser request made by RedemptionAdvertisersFragment. Either
 * outcome dismisses the loading dialog. A successful, non-empty response that arrives while the
 * fragment is still added fills the header flipper with top-merchant images, then sets the
 * merchant grid's layout manager and adapter from the merchant count.
 */
package app.wink.ui

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.redemption.AdvertiserAdapter
import app.redemption.DoubleBannerAdapter
import app.redemption.SingleBannerAdapter
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseIndustryList

internal class RedemptionAdvertisersCallback(
    private val dialog: AlertDialog,
    private val fragment: RedemptionAdvertisersFragment,
) : Callback<List<ResponseIndustryList>> {
    override fun onResponse(call: Call<List<ResponseIndustryList>>, response: Response<List<ResponseIndustryList>>) {
        dialog.dismiss()
        val body = response.body()
        // The isAdded check keeps requireContext from throwing when the response arrives after the
        // fragment has been detached.
        if (body != null && response.isSuccessful && body.isNotEmpty() && fragment.isAdded) {
            // Only the first industry entry is shown; any further entries are ignored.
            val industryListData = body[0]
            val topMerchList = industryListData.topMerchantsByIndustry
            for (merchant in topMerchList) {
                val image = ImageView(fragment.requireContext())
                // Images without a banner_url get no click listener.
                if (merchant.banner_url.isNotEmpty()) {
                    image.setOnClickListener(TopMerchantClickListener(merchant, fragment))
                }
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                image.adjustViewBounds = true
                // The merchant's large_image path is appended to a fixed storage prefix.
                val imageUrl = "https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-000000000000" +
                    merchant.large_image
                Picasso.get().load(imageUrl).resize(600, 320).into(image)
                fragment.headerFlipper.addView(image)
            }
            fragment.headerFlipper.startFlipping()
            val merchList = industryListData.allMerchantsByIndustry
            // Rows: more than 2 merchants gives 2 horizontal rows; exactly 1 gives 1 row plus the
            // single-item instruction; 0 or 2 gives 1 row.
            when {
                merchList.size > 2 -> fragment.mHorizontalGridView.layoutManager =
                    GridLayoutManager(fragment.requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
                merchList.size == 1 -> {
                    fragment.txtInstruction.text = fragment.getString(R.string.wink_redemption_list_instruction_single)
                    fragment.mHorizontalGridView.layoutManager =
                        GridLayoutManager(fragment.requireContext(), 1, GridLayoutManager.HORIZONTAL, false)
                }
                else -> fragment.mHorizontalGridView.layoutManager =
                    GridLayoutManager(fragment.requireContext(), 1, GridLayoutManager.HORIZONTAL, false)
            }
            when {
                // Adapter: 2 or 3 merchants use DoubleBannerAdapter, 0 or 1 use
                // SingleBannerAdapter, and 4 or more use AdvertiserAdapter. So 3 merchants get 2
                // rows with DoubleBannerAdapter, and 2 merchants get 1 row with it.
                merchList.size <= 3 -> when (merchList.size) {
                    2, 3 -> fragment.mHorizontalGridView.adapter =
                        DoubleBannerAdapter(fragment.requireContext(), merchList)
                    else -> fragment.mHorizontalGridView.adapter =
                        SingleBannerAdapter(fragment.requireContext(), merchList)
                }
                else -> fragment.mHorizontalGridView.adapter = AdvertiserAdapter(fragment.requireContext(), merchList)
            }
        }
    }

    override fun onFailure(call: Call<List<ResponseIndustryList>>, t: Throwable) {
        dialog.dismiss()
    }
}
