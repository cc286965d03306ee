/*
 * Fills RedemptionIndustryFragment's header flipper with one banner image per top merchant, then
 * starts it cycling. A failure, or an unsuccessful or empty body, leaves the flipper as it was.
 */
package app.wink.ui

import android.view.ViewGroup
import android.widget.ImageView
import app.listeners.MerchantCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.squareup.picasso.Picasso
import smrt.media.wink.models.ResponseTopMerchant

class TopMerchantCallback(val fragment: RedemptionIndustryFragment): Callback<List<ResponseTopMerchant>> {
    override fun onFailure(call: Call<List<ResponseTopMerchant>>, t: Throwable) {
        // Do Nothing
    }

    override fun onResponse(
        call: Call<List<ResponseTopMerchant>>,
        response: Response<List<ResponseTopMerchant>>
    ) {
        response.body()?.let { topMerchants ->
            if (response.isSuccessful){

                // Skips all the work once the fragment has no context, since requireContext below
                // would throw.
                if (fragment.context != null){
                    for (merchant in topMerchants){
                        val imageView = ImageView(fragment.requireContext())

                        // Only merchants with a banner_url become clickable, but the others still
                        // show an image.
                        if (!merchant.banner_url.isNullOrEmpty()){
                            val merchantCallback = MerchantCallback(2, merchant, fragment)
                            imageView.setOnClickListener(merchantCallback)
                        }


                        imageView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        // The width fills the parent and the height wraps, so adjustViewBounds
                        // lets the height follow the image's aspect ratio.
                        imageView.adjustViewBounds = true

                        // large_image is appended to a fixed base URL, and Picasso scales the
                        // download to 600 by 320 pixels before putting it in the view.
                        val request = Picasso.get()
                            .load("https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-000000000000${merchant.large_image}")
                        request.resize(600, 320)
                        request.into(imageView)

                        fragment.headerFlipper.addView(imageView)
                    }

                    fragment.headerFlipper.startFlipping()
                }
            }
        }
    }
}
