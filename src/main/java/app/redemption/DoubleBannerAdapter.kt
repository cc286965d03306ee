/*
 * Shows merchants in a RecyclerView using the double-banner row layout, one row per list entry.
 * onCreateViewHolder inflates redemption_adv_list_item_double and checks that its name text and
 * banner image exist before wrapping them in a DoubleBannerItemBinding. onBindViewHolder writes
 * the merchant name and has Picasso load a rounded-corner banner from a fixed base URL plus
 * small_image. Every bind gives the row a new ActionClickListener built with 1, the merchant and
 * this adapter.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.doublebinding.DoubleBannerItemBinding
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import app.ui.events.ActionClickListener
import smrt.media.wink.R
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

class DoubleBannerAdapter(val context: Context, val merchants: List<ResponseAllMerchantsByIndustry>) : RecyclerView.Adapter<DoubleBannerAdapter.DoubleBannerViewHolder>() {

    override fun getItemCount(): Int {

        return merchants.size

    }

    override fun onBindViewHolder(holder: DoubleBannerViewHolder, i: Int) {

        val merchant = merchants.get(i)

        val viewBinding = holder.binding

        viewBinding.redemptionItemAdvName.text = merchant.merchant_name

        // Converts a 4 dp radius to pixels, rounding to the nearest pixel. For example, density
        // 3.0 gives 12 + 0.5 = 12.5, which toInt() truncates to 12 px.
        val style = context.getResources().displayMetrics.density * 4 + 0.5f

        val bannerTransform = RoundedCornersTransform(style.toInt())

        val imageLoader = ImageLoader.get()
        // The image path is joined straight onto the base string, so small_image decides whether a
        // slash separates the two.
        val request = imageLoader.load("https://media.example/merchant-banners" + merchant.small_image)
                .transform(bannerTransform);
        request.into(viewBinding.redemptionItemBanners)


        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // merchant's listener.
        holder.itemView.setOnClickListener(ActionClickListener(1, merchant, this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DoubleBannerViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.redemption_adv_list_item_double, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.redemption_item_adv_name
        // The name view is checked first and the banner second. missingId is updated between the
        // two checks, so the error names whichever view was not found.
        val advName = ViewBindings.findChildViewById<TextView>(itemView, R.id.redemption_item_adv_name)
        if (advName != null) {
            missingId = R.id.redemption_item_banners
            val banners = ViewBindings.findChildViewById<ImageView>(itemView, R.id.redemption_item_banners)
            if (banners != null) {
                // This fails with ClassCastException if the root of the double layout is not a
                // LinearLayout.
                val binding = DoubleBannerItemBinding(itemView as LinearLayout, advName, banners)
                return DoubleBannerViewHolder(binding)
            }
        }

        val resourceName = itemView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    class DoubleBannerViewHolder(val binding: DoubleBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
