/*
 * Presents merchants in a RecyclerView using the single-banner row layout. onCreateViewHolder
 * inflates redemption_adv_list_item_single and wraps its name text and banner image in a
 * SingleBannerItemBinding, throwing if either is missing. onBindViewHolder writes the merchant
 * name and has Picasso load the banner from a fixed base URL plus small_image, with rounded
 * corners. Every bind gives the row a new BannerClickListener built with 1, the merchant and this
 * adapter.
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
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import app.singlebinding.SingleBannerItemBinding
import app.wink.ui.BannerClickListener
import smrt.media.wink.R
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

class SingleBannerAdapter(val context: Context, val merchants: List<ResponseAllMerchantsByIndustry>) : RecyclerView.Adapter<SingleBannerAdapter.SingleBannerViewHolder>() {

    override fun getItemCount(): Int {

        return merchants.size

    }

    override fun onBindViewHolder(holder: SingleBannerViewHolder, i: Int) {

        val merchant = merchants.get(i)

        val viewBinding = holder.binding

        viewBinding.redemptionItemAdvName.text = merchant.merchant_name

        // Gives a radius of 4 dp rounded to the nearest pixel. For example, density 1.5 gives 6 +
        // 0.5 = 6.5, which toInt() truncates to 6 px.
        val style = context.getResources().displayMetrics.density * 4 + 0.5f

        val bannerTransform = RoundedCornersTransform(style.toInt())

        val imageLoader = ImageLoader.get()
        // small_image is appended with no separator, so its own leading characters complete the
        // URL path.
        val request = imageLoader.load("https://media.example/merchant-banners" + merchant.small_image)
                                 .transform(bannerTransform);
        // Picasso fills the ImageView asynchronously, so the banner may appear after the bind has
        // returned.
        request.into(viewBinding.redemptionItemBanners)

        // Setting the listener again on each bind keeps a recycled row tied to its current
        // merchant.
        holder.itemView.setOnClickListener(BannerClickListener(1, merchant, this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SingleBannerViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.redemption_adv_list_item_single, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.redemption_item_adv_name
        // The name is looked up before the banner. missingId is updated in between, so the error
        // names the first view not found.
        val advName = ViewBindings.findChildViewById<TextView>(itemView, R.id.redemption_item_adv_name)
        if (advName != null) {
            missingId = R.id.redemption_item_banners
            val banners = ViewBindings.findChildViewById<ImageView>(itemView, R.id.redemption_item_banners)
            if (banners != null) {
                // The single layout's root has to be a LinearLayout or this cast throws
                // ClassCastException.
                val binding = SingleBannerItemBinding(itemView as LinearLayout, advName, banners)
                return SingleBannerViewHolder(binding)
            }
        }

        val resourceName = itemView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    class SingleBannerViewHolder(val binding: SingleBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
