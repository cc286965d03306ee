/*
 * Fills the headerFlipper of EvoucherRdpFragment with one image per merchant in the reply, in list
 * order, and then starts it flipping. Each ImageView spans the full width, is loaded by Picasso
 * from the merchant's large_image path, and is tappable only when the merchant has a banner_url.
 * Failed calls, empty bodies and non-2xx replies leave the flipper untouched.
 */
package app.wink.ui

import android.view.ViewGroup
import android.widget.ImageView
import app.ui.events.DialogActionClickListener
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseTopMerchant

class TopMerchantCallback2(fragment: EvoucherRdpFragment) : Callback<List<ResponseTopMerchant>> {
    val fragment: EvoucherRdpFragment

    init {
        this.fragment = fragment
    }

    override fun onResponse(
        call: Call<List<ResponseTopMerchant>>,
        response: Response<List<ResponseTopMerchant>>
    ) {
        val body = response.body()

        if (body == null || !response.isSuccessful) {
            return
        }
        val merchants = body as List<ResponseTopMerchant>
        // update UI
        val activity = fragment.context
        // A null context means the fragment is detached, so no views are created.
        if (activity != null) {
            var i: ImageView? = null
            for (merchant in merchants) {
                i = ImageView(fragment.requireContext())
                // Merchants with a null or empty banner_url get no click listener and are
                // display-only.
                if (!(merchant.banner_url == null || merchant.banner_url!!.length == 0)) {
                    i.setOnClickListener(DialogActionClickListener(3, merchant, fragment))
                }
                i.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                i.setAdjustViewBounds(true)
                val imageLoader: Picasso = Picasso.get()
                val ASIAN_URL = "https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-000000000000"

                // Each image is resized to 600×320 pixels. With adjustViewBounds and a
                // wrap_content height, the view keeps that 600:320 ratio across the full width.
                imageLoader.load(ASIAN_URL + merchant.large_image).resize(600, 320).into(i)

                fragment.headerFlipper.addView(i)
            }
            // Flipping starts only after every image has been added, so an empty list starts a
            // flipper with no new children.
            fragment.headerFlipper.startFlipping()
        }
    }

    override fun onFailure(call: Call<List<ResponseTopMerchant>>, t: Throwable) {
    }
}
