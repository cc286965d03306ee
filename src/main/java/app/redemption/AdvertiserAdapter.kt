/*
 * Shows one row per merchant in a RecyclerView, with the merchant's name and a banner image.
 * onCreateViewHolder inflates the row layout and wraps its name and banner views in an
 * AdvertiserItemBinding, throwing if either view is absent. onBindViewHolder fills those views
 * from the merchant at the given position. Picasso fetches the banner from a fixed base URL plus
 * the merchant's small_image and draws it with rounded corners. Every bind gives the row a new
 * ItemClickListener built with 1, the merchant and this adapter.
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
import app.advbinding.AdvertiserItemBinding
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import app.wink.ui.ItemClickListener
import smrt.media.wink.R
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

class AdvertiserAdapter(val context: Context, val merchants: List<ResponseAllMerchantsByIndustry>) : RecyclerView.Adapter<AdvertiserAdapter.AdvertiserViewHolder>() {

    override fun getItemCount(): Int {

        return merchants.size

    }

    override fun onBindViewHolder(holder: AdvertiserViewHolder, i: Int) {

        val merchant = merchants.get(i)

        val viewBinding = holder.binding

        viewBinding.redemptionItemAdvName.text = merchant.merchant_name

        // Corner radius is 4 dp in pixels, and the +0.5f makes toInt() round to the nearest pixel.
        // For example, density 2.625 gives 10.5 + 0.5 = 11.0, so the radius is 11 px.
        val style = context.getResources().displayMetrics.density * 4 + 0.5f

        val bannerTransform = RoundedCornersTransform(style.toInt())

        val imageLoader = ImageLoader.get()
        // small_image is joined to the base with no separator added, so any leading slash has to
        // come from small_image itself.
        val request = imageLoader.load("https://media.example/merchant-banners" + merchant.small_image)
                .transform(bannerTransform);
        request.into(viewBinding.redemptionItemBanners)


        // The listener is set again on every bind, so a recycled row reports the merchant it now
        // shows.
        holder.itemView.setOnClickListener(ItemClickListener(1, merchant, this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AdvertiserViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.redemption_adv_list_item, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.redemption_item_adv_name
        // missingId moves forward only after each view is found, so the exception names the first
        // view the layout lacks.
        val advName = ViewBindings.findChildViewById<TextView>(itemView, R.id.redemption_item_adv_name)
        if (advName != null) {
            missingId = R.id.redemption_item_banners
            val banners = ViewBindings.findChildViewById<ImageView>(itemView, R.id.redemption_item_banners)
            if (banners != null) {
                // The cast requires the layout root to be a LinearLayout; any other root type
                // throws ClassCastException.
                val binding = AdvertiserItemBinding(itemView as LinearLayout, advName, banners)
                return AdvertiserViewHolder(binding)
            }
        }

        val resourceName = itemView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    class AdvertiserViewHolder(val binding: AdvertiserItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
