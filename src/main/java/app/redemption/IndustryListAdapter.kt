/*
 * Lists industries in a RecyclerView, one row per industry. Each row has the industry name and a
 * ViewFlipper filled with one banner image per top merchant. onCreateViewHolder confirms that the
 * flipper and name views exist and wraps them in an IndustryItemBinding. onBindViewHolder clears
 * and refills the flipper each time, loading each banner through Picasso with rounded corners. It
 * also sets an IndustryClickListener2 on the whole row.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import app.listbinding.IndustryItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.ResponseIndustryList

class IndustryListAdapter(val context: Context, val industries: List<ResponseIndustryList>) : RecyclerView.Adapter<IndustryListAdapter.IndustryViewHolder>() {

    override fun getItemCount(): Int {

        return industries.size

    }

    override fun onBindViewHolder(holder: IndustryViewHolder, i: Int) {

        val industry = industries.get(i)

        val viewBinding = holder.binding

        viewBinding.redemptionItemIndName.text = industry.industry_name

        // drop banners left over from an industry bound to this holder before
        viewBinding.redemptionItemBanners.removeAllViews()

        // Adds one image per entry in topMerchantsByIndustry. An empty list leaves the flipper
        // with no children.
        for(item in industry.topMerchantsByIndustry) {
            val image = ImageView(context)
            val scale = context.resources.displayMetrics.density
            // MATCH_PARENT on both axes makes each banner fill the flipper's area.
            val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            image.setLayoutParams(params)
            // Lets the ImageView resize its bounds to keep the loaded image's aspect ratio.
            image.setAdjustViewBounds(true)

            // Rounds a 4 dp radius to whole pixels. For example, density 2.0 gives 8.5, which
            // toInt() turns into 8 px.
            val style = scale * 4 + 0.5f

            val bannerTransform = RoundedCornersTransform(style.toInt())

            val imageLoader = ImageLoader.get()
            val request = imageLoader.load("https://media.example/merchant-banners" + item.small_image)
                    .transform(bannerTransform);
            // Picasso loads asynchronously, so the image can be added to the flipper below before
            // its bitmap arrives.
            request.into(image)
            viewBinding.redemptionItemBanners.addView(image)
        }

        // The listener covers the whole row and is rebuilt on each bind with the industry now
        // shown.
        holder.itemView.setOnClickListener(IndustryClickListener2(this, industry))

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): IndustryViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val indView = inflater.inflate(R.layout.redemption_industry_list_item, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.redemption_item_banners
        // The flipper is looked up before the name view. missingId tracks which lookup failed, so
        // the exception names that view.
        val banners = ViewBindings.findChildViewById<ViewFlipper>(indView, R.id.redemption_item_banners)
        if (banners != null) {
            missingId = R.id.redemption_item_ind_name
            val indName = ViewBindings.findChildViewById<TextView>(indView, R.id.redemption_item_ind_name)
            if (indName != null) {
                // The constructor takes the root, then the flipper, then the name. The root must
                // be a LinearLayout or the cast throws.
                val binding = IndustryItemBinding(indView as LinearLayout, banners, indName)
                return IndustryViewHolder(binding)
            }
        }

        val resourceName = indView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    class IndustryViewHolder(val binding: IndustryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
